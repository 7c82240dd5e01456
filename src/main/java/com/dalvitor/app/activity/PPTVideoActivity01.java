package com.dalvitor.app.activity;

import android.os.Bundle;

import com.dalvitor.common.net.http.HttpFactory;

/** Plays the video of the "id" extra, from the video service, as a material video is played. */
public class PPTVideoActivity01 extends PptMaterialVideoActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be set before super.onCreate, because the parent reads "title" and "url"
        // there.
        getIntent().putExtra("title", "视频").putExtra("url", HttpFactory.BASE_URL + "video/" + getIntent().getStringExtra("id"));
        super.onCreate(savedInstanceState);
    }
}
