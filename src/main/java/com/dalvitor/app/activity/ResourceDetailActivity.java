/*
 * Shows a resource's title, content and link from the bundled JSON file named by the json extra. A
 * button copies the link to the clipboard.
 */
package com.dalvitor.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.app.R;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ResourceDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
        String json = JsonGetUtil.getJson(this, getIntent().getStringExtra("json"));
        JsonObject res = new Gson().fromJson(json, JsonObject.class);
        // Each key must be present, because get returns null for a missing key and getAsString is
        // then called on null.
        String link = res.get("link").getAsString();
        ((TextView) findViewById(R.id.tv_title)).setText(res.get("title").getAsString());
        ((TextView) findViewById(R.id.tv_content)).setText(res.get("content").getAsString());
        ((TextView) findViewById(R.id.tv_link)).setText(link);
        findViewById(R.id.btn_copy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The copied text is the link string captured when the screen was built, the same one
            // shown in tv_link.
            cm.setPrimaryClip(ClipData.newPlainText("link", link));
            AppUtil.showToast(this, "复制成功");
        });
    }
}
