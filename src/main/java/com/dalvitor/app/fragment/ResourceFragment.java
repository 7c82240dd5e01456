/*
 * Shows a single-column list parsed from a bundled JSON file and opens a detail screen for a
 * tapped row. initView finds its views in the layout that onCreateView inflated, builds the list
 * through initRV2 and then adds three tabs. Selecting the second tab rebuilds the same list.
 * setAdpter wraps the parsed rows in a fresh adapter whose click handler maps the row position to
 * a detail file name, which startAct hands to ResourceDetailActivity. Pull-to-refresh waits half a
 * second, checks connectivity and resets page; load-more only advances it.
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.ResourceDetailActivity;
import com.dalvitor.app.adapter.PptResourceListAdapter;
import com.dalvitor.app.data.PptListResourceBean;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.LeftListBean;
import com.dalvitor.common.bean.PPT_Rmjc_bean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ResourceFragment extends BaseFragment {
    private View rootView;
    private  RecyclerView mRecyclerView_left,mRecyclerView_right;
    private  SmartRefreshLayout mRefreshLayout;
    private  String search="";
    private ArrayList<LeftListBean> mList_lfet=new ArrayList<LeftListBean>();
    private ArrayList mList_right=new ArrayList();
    private String[] mTitles = {"素材下载","软件资源","动态壁纸"};
    /**
     * Page counter starting at 1; refresh sets it back to 1 and each load-more adds one.
     */
    private int page=1;
    /**
     * Replaced by a new anonymous adapter on every setAdpter call, so it always refers to the most
     * recently built list.
     */
    PptResourceListAdapter mPptRightAdapter;
    String mType="";
    ArrayList<PPT_Rmjc_bean.DataBean.SearchListsBean> mData=new ArrayList<PPT_Rmjc_bean.DataBean.SearchListsBean>();
    TabLayout tab_layout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params come from a container and attachToRoot
        // has no effect. rootView is kept because initView looks up every view from it, so
        // onCreateView must run before initView.
        rootView=inflater.inflate(R.layout.frgment_resource,null,true);

        return rootView;
    }
    @Override
    public void initView() {
        // The title bar id comes from the org.devio.hi.ui resource class, not this app's R, so the
        // inflated layout must contain a view with that id.
        CommonTitleBar  titleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mRefreshLayout=rootView.findViewById(R.id.mRefreshLayout);
        tab_layout=rootView.findViewById(R.id.tab_layout);
        titleBar.setVisibility(View.VISIBLE);

        mRecyclerView_right=rootView.findViewById(R.id.mRecyclerView_right);
        // The list is built before the tabs exist, so it is shown no matter which tab ends up
        // selected.
        initRV2();

        initTab();
    }

    private  void initRV2(){
        JsonGetUtil.get();
        // Reads the bundled list file by name. The text must parse to a non-null bean, because
        // json.getData() is called without a check.
        String  data = JsonGetUtil.getJson(getActivity(), "PPT资源列表.json");
        Gson mGson = new Gson();//创建Gson对象
        PptListResourceBean json= mGson.fromJson(data, PptListResourceBean.class);//解析json数据
        setAdpter(json.getData());
    }
    private void initTab(){
        // Each tab's tag is its index in mTitles; for example, the third title gets tag 2. The
        // listener below matches on the tab's text, not on this tag.
        for (int i = 0; i < mTitles.length; i++) {

            TabLayout.Tab tab = tab_layout.newTab();

            tab.setTag(i);
            tab.setText(mTitles[i]);
            tab_layout.addTab(tab);

        }
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab during addTab is never delivered to it.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matches the visible tab text. Only the second title rebuilds the list; the first
                // and third titles have no action here.
                if(tab.getText().equals("素材下载")){
                }else if(tab.getText().equals("软件资源")){

                    initRV2();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public  void  onPause(){
        super.onPause();
    }
    @Override
    public  void  onResume(){
        super.onResume();
    }


    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The half-second delay keeps the refresh indicator visible before the check.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // isOnline runs inside the delayed task, so it reports connectivity as it
                        // is after the delay. When offline, a toast shows and the refresh closes
                        // with page unchanged.
                        if(!isOnline()){
                            AppToastMgr.shortToast(getActivity(),"网络错误");
                            mRefreshLayout.finishRefresh();

                            return;
                        }
                        // Only page is reset; the list is not reloaded before the indicator
                        // closes.
                        page=1;
                        mRefreshLayout.finishRefresh();
                    }
                }, 500);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Only the counter moves: the whole list is already shown, so the footer just closes.
                page=page+1;
                refreshlayout.finishLoadMore();

            }
        });
    }

    @Override
    public void initData() {
        // Parses the same file as initRV2 and rebuilds the adapter, so whichever of the two runs
        // last leaves its adapter attached.
        JsonGetUtil.get();
        String  data = JsonGetUtil.getJson(getActivity(), "PPT资源列表.json");
        Gson mGson = new Gson();//创建Gson对象
        PptListResourceBean json= mGson.fromJson(data, PptListResourceBean.class);//解析json数据
        setAdpter(json.getData());

    }

    /**
     * Installs the parsed rows in mRecyclerView_right. The anonymous adapter captures list, and
     * onBindView reads row data from that captured list by position.
     */
    private void setAdpter(final List<PptListResourceBean.DataBean> list){

        mPptRightAdapter=new PptResourceListAdapter(getActivity()) {
            @Override
            public void onBindView(final BaseRecyclerHolder holder, final int position) {
                // Reads from the captured list, not from the adapter's own data, so the list
                // passed to updateData below must be this same list.
                final   PptListResourceBean.DataBean item = list.get(position);
                final TextView tvTitle=holder.getView(R.id.tvTitle);
                final ImageView picUrl=holder.getView(R.id.picUrl);
                final  TextView clicknum=holder.getView(R.id.clicknum);
                final   TextView tv_excerpt=holder.getView(R.id.tv_excerpt);

                // Glide loads the row's image URL into picUrl, bound to the fragment's activity.
                Glide.with(getActivity()).load(item.getImage()).into(picUrl);
                View clItem=holder.getView(R.id.clItem);
                clItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail file is chosen by position, not by the row's content: tapping
                        // the row at position 3 opens the fourth name below. Positions 8 and above
                        // match no case, so a tap on them does nothing.
                        switch (position) {
                            case 0:

                                startAct("PSCC2019安装包.json");
                                break;
                            case 1:

                                startAct("Office全套软件下载.json");
                                break;
                            case 2:

                                startAct("PPT商业计划书模板.json");
                                break;
                            case 3:
                                startAct("PPT扁平化模板.json");
                                break;
                            case 4:
                                startAct("PPT中国风模板.json");
                                break;
                            case 5:
                                startAct("PPT求职简历模板.json");
                                break;
                            case 6:
                                startAct("PPT文艺模板.json");
                                break;
                            case 7:
                                startAct("PPT动画模板.json");
                                break;
                        }

                    }
                });

                // The download count from getPost_hits follows a label; the title and excerpt
                // share one TextView, separated by a space.
                clicknum.setText("下载量："+item.getPost_hits());
                tvTitle.setText(item.getPost_title()+" "+item.getPost_excerpt());



            }

        };
        // The data is set before the adapter is attached. A GridLayoutManager with a span count of
        // 1 lays the rows out in a single column.
        mPptRightAdapter.updateData(list);
        mRecyclerView_right.setLayoutManager(new GridLayoutManager(getActivity(),1));
        mRecyclerView_right.setAdapter(mPptRightAdapter);
        mPptRightAdapter.notifyDataSetChanged();



    }


    @Override
    public int getLayoutId() {
        // Layout id reported to BaseFragment; onCreateView inflates its own layout directly and
        // keeps it in rootView.
        return R.layout.frgment_template;
    }
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline;
        // otherwise the answer is isConnected.
        return info != null && info.isConnected();
    }
    /**
     * Only the file name travels, under the extra key json, so the started screen receives the
     * name and not the file contents.
     */
    public void startAct(String fileName) {
        Intent intent=new Intent(getActivity(), ResourceDetailActivity.class);
        intent.putExtra("json",fileName);
        startActivity(intent);
    }

}
