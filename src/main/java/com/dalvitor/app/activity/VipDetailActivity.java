/*
 * A static screen listing VIP membership benefits as fixed text; nothing here reads or changes VIP
 * status.
 */
package com.dalvitor.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvitor.app.R;

public class VipDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ((TextView) findViewById(R.id.tv_title)).setText("VIP会员");
        ((TextView) findViewById(R.id.tv_content)).setText("1. 全部模板免费下载\n2. 免广告\n3. 精选素材与教程不限次数观看\n4. 专属客服");
    }
}
