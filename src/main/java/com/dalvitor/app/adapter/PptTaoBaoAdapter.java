/*
 * Adapter for TaoBaoPPtInfo rows in the item_taobao layout; it is abstract, so a subclass binds
 * each row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.TaoBaoPPtInfo;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptTaoBaoAdapter extends BaseRecyclerAdapter<TaoBaoPPtInfo.RowsBean> {
    public PptTaoBaoAdapter(Context context) {
        super(context, R.layout.item_taobao);
    }
}
