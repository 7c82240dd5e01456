/*
 * Searches the bundled 100-template JSON by name and shows the matches in a two-column grid.
 * Tapping a match opens the download screen for that template. Each search re-reads and re-parses
 * the whole file, then replaces the grid's contents.
 */
package com.dalvitor.app.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvitor.app.R;
import com.dalvitor.app.adapter.PptRightTjAdapter;
import com.dalvitor.app.data.PptMbTjBean;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.util.AppUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    private PptRightTjAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        EditText etSearch = findViewById(R.id.et_search);
        RecyclerView rvSearch = findViewById(R.id.rv_search);
        // PptRightTjAdapter gives the row layout, and this anonymous subclass fills each row, with
        // a fixed free-download caption in the clicknum view.
        adapter = new PptRightTjAdapter(this) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                PptMbTjBean.DataBean bean = getDatas().get(position);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView clicknum = holder.getView(R.id.clicknum);
                ImageView picUrl = holder.getView(R.id.picUrl);
                tvTitle.setText(bean.getTemplateName());
                clicknum.setText("点击免费下载此模板");
                Glide.with(SearchActivity.this).load(bean.getThumbnail_url()).into(picUrl);
                // Passes the URL, name and thumbnail in the order that launch expects: file,
                // title, img.
                holder.getView(R.id.clItem).setOnClickListener(v -> DownloadLIstActivity.launch(SearchActivity.this,
                        bean.getUrl(), bean.getTemplateName(), bean.getThumbnail_url()));
            }
        };
        rvSearch.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearch.setAdapter(adapter);
        // Leading and trailing spaces are trimmed from the query before matching.
        findViewById(R.id.btn_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
    }

    private void search(String word) {
        String json = JsonGetUtil.getJson(this, "100套模板.json");
        List<PptMbTjBean.DataBean> result = new ArrayList<>();
        // Matching is a case-sensitive substring test on the template name, so "blue" finds "Dark
        // blue" but not "Blue Tech".
        for (PptMbTjBean.DataBean bean : new Gson().fromJson(json, PptMbTjBean.class).getData()) {
            if (bean.getTemplateName().contains(word)) {
                result.add(bean);
            }
        }
        // This runs even with no matches, so the grid empties and the toast explains why.
        adapter.updateData(result);
        if (result.isEmpty()) {
            AppUtil.showToast(this, "没有找到相关模板");
        }
    }
}
