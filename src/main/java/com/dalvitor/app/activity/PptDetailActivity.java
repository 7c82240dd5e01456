/*
 * Shows only a template number, taken from the article_id string extra, in the title of the text
 * layout. launch is the helper that starts it with that extra set.
 */
package com.dalvitor.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.app.R;

public class PptDetailActivity extends AppCompatActivity {
    /**
     * The id travels as a string and is printed unchanged, so it need not be numeric.
     */
    public static void launch(Activity activity, String articleId) {
        Intent intent = new Intent(activity, PptDetailActivity.class);
        intent.putExtra("article_id", articleId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tv_title)).setText("模板编号：" + getIntent().getStringExtra("article_id"));
    }
}
