/*
 * Opens the shared web screen at the URL held in TxtFragment's static bannerUrl.
 */
package com.dalvitor.app.activity;

import com.dalvitor.app.fragment.TxtFragment;
import com.dalvitor.common.base.BaseWebActivity;

public class BannerDetailActivity extends BaseWebActivity {
    @Override
    protected String getUrl() {
        return TxtFragment.bannerUrl;
    }
}
