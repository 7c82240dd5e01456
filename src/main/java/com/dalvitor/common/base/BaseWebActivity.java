/*
 * Screen with one WebView, JavaScript on, that loads the URL from the url intent extra.
 */
package com.dalvitor.common.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.common.R;

public class BaseWebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
    }

    /**
     * Subclasses can override this to give a fixed address; returns null if the extra is missing.
     */
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }
}
