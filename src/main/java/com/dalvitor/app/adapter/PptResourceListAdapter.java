/*
 * Adapter for resource-list entries in the item_resource layout; it is abstract, so a subclass
 * binds each row's views.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.PptListResourceBean;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptResourceListAdapter extends BaseRecyclerAdapter<PptListResourceBean.DataBean> {
    public PptResourceListAdapter(Context context) {
        super(context, R.layout.item_resource);
    }
}
