package com.dalvitor.app.activity;

import com.dalvitor.common.base.BaseWebActivity;
import com.dalvitor.common.net.http.HttpFactory;

/** Shows the tutorial article of the "id" extra, as the page that the tutorial list's server gives for it. */
public class HomePptListDetailActivity extends BaseWebActivity {
    @Override
    protected String getUrl() {
        // A missing "id" extra is concatenated as the text "null", giving "?id=null".
        return HttpFactory.BASE_URL + "home/article?id=" + getIntent().getStringExtra("id");
    }
}
