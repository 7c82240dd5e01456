/*
 * Adapter base that inflates every row from one layout and keeps its own list of items, which
 * updateData replaces all at once. Subclasses bind a row in onBindView and read its item from
 * getDatas by position.
 */
package com.dalvitor.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of the list adapters: one item layout, its own copy of the data.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected final Context mContext;
    private final int mLayoutId;
    /**
     * The caller's list is copied into this one, so later changes to the caller's list reach the
     * adapter only through another updateData call.
     */
    private final List<T> mDatas = new ArrayList<>();

    public BaseRecyclerAdapter(Context context, int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    /**
     * The list is cleared before it is filled, so passing getDatas() itself would empty the list
     * before copying from it.
     */
    public void updateData(List<T> list) {
        mDatas.clear();
        mDatas.addAll(list);
        // A full refresh: RecyclerView rebinds every visible row, without item animations.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it show only after a notify call.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so it supplies the layout params.
        return new BaseRecyclerHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void onBindView(BaseRecyclerHolder holder, int position);
}
