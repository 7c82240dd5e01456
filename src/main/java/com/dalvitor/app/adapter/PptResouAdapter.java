/*
 * Adapter for video entries from PptResouBean in the shared item_ppt layout; a subclass binds each
 * row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.PptResouBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptResouAdapter extends BaseRecyclerAdapter<PptResouBean.VideosBean> {
    public PptResouAdapter(Context context) {
        super(context, R.layout.item_ppt);
    }
}
