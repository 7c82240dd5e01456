/*
 * Shows a template's title and image from the launch extras, and on button press downloads its
 * file into the app's external ppt folder with progress shown on screen. On success the file is
 * opened as a presentation. On failure the button is enabled again for another try. Every listener
 * callback posts to the UI thread before touching views.
 */
package com.dalvitor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dalvitor.app.R;
import com.dalvitor.app.util.DownloadUtil;
import com.dalvitor.common.ext.AppExtKt;
import com.dalvitor.common.util.AppUtil;

import java.io.File;

public class DownloadLIstActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView tvProgress;
    private Button btnDownload;

    /**
     * Sets the three extras that onCreate and download read: file is the download URL, and title
     * and img fill the header.
     */
    public static void launch(Activity activity, String file, String title, String img) {
        Intent intent = new Intent(activity, DownloadLIstActivity.class);
        intent.putExtra("file", file);
        intent.putExtra("title", title);
        intent.putExtra("img", img);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        Glide.with(this).load(getIntent().getStringExtra("img")).into((ImageView) findViewById(R.id.iv_img));
        progressBar = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.tv_progress);
        btnDownload = findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(v -> download());
    }

    private void download() {
        // The button stays disabled during the download so repeated taps cannot start parallel
        // downloads; only the failure callback enables it again.
        btnDownload.setEnabled(false);
        File dir = getExternalFilesDir("ppt");
        dir.mkdirs();
        String url = getIntent().getStringExtra("file");
        // The local name is the URL's last path segment, so a URL ending in /a.pptx gives a.pptx.
        // openFile later opens this path, so it has to be the name the download is saved under.
        File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        DownloadUtil.get().download(url, dir.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloading(int progress) {
                runOnUiThread(() -> {
                    progressBar.setProgress(progress);
                    tvProgress.setText(progress + "%");
                });
            }

            @Override
            public void onDownloadSuccess() {
                runOnUiThread(() -> {
                    // The bar is forced to full because the last progress report may have been
                    // below 100.
                    progressBar.setProgress(100);
                    tvProgress.setText("下载成功");
                    AppUtil.showToast(DownloadLIstActivity.this, "下载成功");
                    AppExtKt.openFile(DownloadLIstActivity.this, file, AppExtKt.ppt);
                });
            }

            @Override
            public void onDownloadFailed() {
                runOnUiThread(() -> {
                    tvProgress.setText("下载失败");
                    AppUtil.showToast(DownloadLIstActivity.this, "下载失败");
                    btnDownload.setEnabled(true);
                });
            }
        });
    }
}
