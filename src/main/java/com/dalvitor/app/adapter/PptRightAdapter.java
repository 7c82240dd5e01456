/*
 * Adapter for template ListBean entries in the shared item_ppt layout; it is abstract, so a
 * subclass binds each row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.base.BaseRecyclerAdapter;
import com.dalvitor.common.bean.PPtTemplateBean;

public abstract class PptRightAdapter extends BaseRecyclerAdapter<PPtTemplateBean.DataBean.ListBean> {
    public PptRightAdapter(Context context) {
        super(context, R.layout.item_ppt);
    }
}
