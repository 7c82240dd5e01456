/*
 * Adapter for PptMbTjBean templates in the item_ppt layout; SearchActivity subclasses it to bind
 * rows.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.PptMbTjBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

import java.util.List;

public abstract class PptRightTjAdapter extends BaseRecyclerAdapter<PptMbTjBean.DataBean> {
    public PptRightTjAdapter(Context context) {
        super(context, R.layout.item_ppt);
    }

    public void addData(List<PptMbTjBean.DataBean> list) {
        // Appends to the current items and redraws everything; SearchActivity calls updateData
        // instead to replace the list.
        getDatas().addAll(list);
        notifyDataSetChanged();
    }
}
