/*
 * Adapter for HomeItem01 rows in the item_home01 layout; it is abstract, so each use subclasses it
 * to fill the rows.
 */
package com.dalvitor.app.adapter;

import android.content.Context;

import com.dalvitor.app.R;
import com.dalvitor.app.data.HomeItem01;
import com.dalvitor.common.base.BaseRecyclerAdapter;

public abstract class HomeAdapter01 extends BaseRecyclerAdapter<HomeItem01> {
    public HomeAdapter01(Context context) {
        super(context, R.layout.item_home01);
    }
}
