/*
 * Shows a two-column grid of video items read from a bundled JSON asset, paged by pull-to-refresh
 * and load-more. The asset is parsed once into a list of pages, and a 1-based page counter picks
 * which page's videos to show. Page 1 replaces the grid's contents, and each later page is
 * appended to what the current adapter already holds. Every display rebuilds the adapter, and
 * tapping an item opens the video screen with that item's url and title.
 */
package com.dalvitor.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.PptMaterialVideoActivity;
import com.dalvitor.app.adapter.PptLeftAdapter;
import com.dalvitor.app.adapter.PptResouAdapter;
import com.dalvitor.app.data.PptResouBean;
import com.dalvitor.app.data.PptResouBean.VideosBean;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.LeftListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class PPTMaterialFragment extends BaseFragment {
    private View               rootView;
    private String             search    = "";
    public  VideosBean         beanData  = new VideosBean();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView       mRecyclerView_right;
    private ArrayList<LeftListBean> mList_lfet  = new ArrayList<>();
    private ArrayList               mList_right = new ArrayList();
    PptLeftAdapter mPptLeftAdapter;
    PptResouAdapter mPptRightAdapter;

    /**
     * 1-based number of the last page shown, so page p is read from mListData at index p - 1.
     */
    private int              page = 1;
    /**
     * Pages parsed from the asset; load-more stops once page would pass its size.
     */
    private ArrayList<PptResouBean> mListData;
    String mType ="";
    @Override
    public int getLayoutId() {
        return R.layout.frgment_ppt_material;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The inflated view is kept in rootView because initView looks up every child view from
        // it.
        rootView = inflater.inflate(R.layout.frgment_ppt_material, null, true);
        return rootView;
    }

    @Override
    public void initView() {
        CommonTitleBar titleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        titleBar.setVisibility(View.GONE);
        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);
        // Runs after the refresh layout is found, since the first getLeftList call finishes its
        // refresh and load-more states.
        initRV();
    }

    private void initRV() {
        mList_lfet.add(new LeftListBean("最火高清.json", "1",true));
        mList_lfet.add(new LeftListBean("片头片尾.json", "2",false));
        mList_lfet.add(new LeftListBean("壁纸.json", "3",false));
        {
            // Parses the asset into a list of pages; it must hold at least one page, because page
            // 1 is read at once below.
            JsonGetUtil.get();
            String json = JsonGetUtil.getJson(getActivity(), "倒计时.json");
            Gson gson = new Gson();
            mListData = gson.fromJson(json, new TypeToken<List<PptResouBean>>() {
            }.getType());
            // page is still 1 here, so the grid is filled with the first page's videos.
            getLeftList(mList_lfet.get(1).getTitle(), page);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // The 500 ms delay lets the pull animation show before the connectivity check and
                // reload.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When offline, the spinner is stopped and the data shown so far is kept.
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh();
                            return;
                        }
                        // Resetting to page 1 makes getLeftList replace the grid with the first
                        // page instead of appending.
                        page = 1;
                        getLeftList(mType,
                                page);
                    }
                }, 500);
            }
        });    //加载更多的监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With 3 pages and page at 3, page becomes 4, which is above 3, so it drops back
                // to 3 and loading just stops.
                page++;
                if (page > mListData.size()) {
                    page--;
                    mRefreshLayout.finishLoadMore();
                    return;
                }
                getLeftList(mType, page);
            }
        });
    }

    private void getLeftList(String type, int p) {
        // Both indicators are stopped first, so the call ends a pull or load-more on every path.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Appending needs an existing adapter, so the first call takes the replace branch even
        // when p is not 1.
        if((mPptRightAdapter!=null) &&(p!=1)){
            List rightDatas= mPptRightAdapter.getDatas();
            // New videos are added to the current adapter's list, and that grown list is handed to
            // setAdpter.
            List<VideosBean> list= mListData.get(p - 1).getVideos();
            for(int i=0;i<list.size();i++){
                rightDatas.add(list.get(i));
            }
            setAdpter(rightDatas);
        }else{
            // Page 1, or no adapter yet, shows only that page's videos.
            setAdpter(mListData.get(p - 1).getVideos());
        }
    }
    private void setAdpter(final List<VideosBean> list) {
        // A new adapter is built on each call, and onBindView reads from the list captured here,
        // the same list given to updateData.
        mPptRightAdapter = new PptResouAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                final VideosBean bean = list.get(position);
                TextView title = holder.getView(R.id.tvTitle);

                ImageView imageView = holder.getView(R.id.picUrl);
                TextView clicknum = holder.getView(R.id.clicknum);
                Glide.with(getActivity()).load(bean.getPoster()).into(imageView);
                // The click handler captures this row's bean, so the extras always match the
                // tapped item.
                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PptMaterialVideoActivity
                                .class);
                        intent.putExtra("url", bean.getUrl());
                        intent.putExtra("title", bean.getTitle());
                        startActivity(intent);
                    }
                });
                title.setText(bean.getTitle());
            }
        };
        mPptRightAdapter.updateData(list);
        // The grid layout is set again on each call, with two items per row.
        mRecyclerView_right.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView_right.setAdapter(mPptRightAdapter);
        mPptRightAdapter.notifyDataSetChanged();
    }

    private boolean isOnline() {
        ConnectivityManager       cm          = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo               activeNet   = cm.getActiveNetworkInfo();
        // Online only when there is an active network and it reports connected.
        return (activeNet != null && activeNet.isConnected());
    }
}
