/*
 * Adapter for LeftListBean entries in the item_left layout; it is abstract, so a subclass binds
 * each row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.base.BaseRecyclerAdapter;
import com.dalvitor.common.bean.LeftListBean;

public abstract class PptLeftAdapter extends BaseRecyclerAdapter<LeftListBean> {
    public PptLeftAdapter(Context context) {
        super(context, R.layout.item_left);
    }
}
