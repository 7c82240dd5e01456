/*
 * Shows a template's title and number from the launch extras in the plain text layout; without an
 * int id extra, the number shown is 0.
 */
package com.dalvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.app.R;

public class MbDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText("模板编号：" + getIntent().getIntExtra("id", 0));
    }
}
