/*
 * Adapter for MbList entries in the shared item_ppt layout; it is abstract, so a subclass binds
 * each row.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.MbList;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class PptPPtAdapter extends BaseRecyclerAdapter<MbList> {
    public PptPPtAdapter(Context context) {
        super(context, R.layout.item_ppt);
    }
}
