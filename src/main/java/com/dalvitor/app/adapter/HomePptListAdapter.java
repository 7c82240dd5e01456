/*
 * Adapter for home-list beans in the item_home_list layout; it is abstract, so each use subclasses
 * it to fill every row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.common.base.BaseRecyclerAdapter;
import com.dalvitor.common.data.PptHomeListBean;

public abstract class HomePptListAdapter extends BaseRecyclerAdapter<PptHomeListBean.DataBean> {
    public HomePptListAdapter(Context context) {
        super(context, R.layout.item_home_list);
    }
}
