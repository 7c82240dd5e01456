/*
 * Plays the video at the url extra with the title extra above it, using the system media
 * controller for pause and seek. Playback starts as soon as the screen is created.
 */
package com.dalvitor.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.app.R;

public class PptMaterialVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
