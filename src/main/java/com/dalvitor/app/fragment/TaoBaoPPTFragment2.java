/*
 * Shows a two-column staggered grid of product cards fetched from a remote list endpoint, and
 * sends a tapped card either to an installed app or to an in-app web page. Both initView and
 * pull-to-refresh call getTaobaoList with the fixed type "9". That method parses the raw response
 * body with Gson and passes its rows to setTaoBaoListAdpter, which builds a fresh adapter around
 * that list. Each row carries a second JSON string in its content field, which is parsed on every
 * bind into price and link data. The refresh layout is stopped when each request starts and again
 * when a response arrives.
 */
package com.dalvitor.app.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.adapter.HomeAdapter01;
import com.dalvitor.app.adapter.PptRightAdapter;
import com.dalvitor.app.adapter.PptTaoBaoAdapter;
import com.dalvitor.app.data.ContentInfo;
import com.dalvitor.app.data.HomeItem01;
import com.dalvitor.app.data.TaoBaoPPtInfo;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.base.H5Activity;
import com.dalvitor.common.util.AppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TaoBaoPPTFragment2 extends BaseFragment {

    /**
     * Set by onCreateView and read by initView, so views are looked up only after inflation.
     */
    private View rootView;
    /**
     * The item seeAD passes to the dialog; it starts as an empty HomeItem01 and nothing in this
     * class assigns another.
     */
    private HomeItem01 itemBean = new HomeItem01();
    private String search = "";
    private RecyclerView mRecyclerView_left;
    private RecyclerView mRecyclerView;

    private ArrayList<HomeItem01> mHomeItemList = new ArrayList<>();
    private HomeAdapter01 mHomeAdapter01;

    private SmartRefreshLayout mRefreshLayout;
    private ArrayList mList_right = new ArrayList<>();
    PptRightAdapter mPptRightAdapter;
    /**
     * Reset to 0 on refresh and raised by one on each load-more; the request built in
     * getTaobaoList does not take it.
     */
    private int page = 0;
    /**
     * Replaced with a new instance each time a response is bound.
     */
    PptTaoBaoAdapter mPptTaoBaoAdapter;
    String mType = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect, so the inflated layout is returned
        // unattached for the fragment host to add.
        rootView = inflater.inflate(R.layout.frgment_taobao_ptt, null, true);
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgment_taobao_ptt;
    }

    @Override
    public void initView() {
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        // The list id comes from the resource class of the org.devio.hi.ui library, so the layout
        // must hold a view with that id.
        mRecyclerView = rootView.findViewById(org.devio.hi.ui.R.id.mRecyclerView);
        // Loads the list as soon as the views are found; mRefreshLayout must already be set,
        // because getTaobaoList calls it first thing.
        getTaobaoList("9");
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
                // The connectivity check and reload run only after the 500 ms delay posted on
                // mHandler from the base class.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When offline the spinner is stopped here, because no request is sent
                        // that could stop it later.
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh(); //刷新失败
                            return;
                        }
                        // page goes back to 0 before the list for the fixed type "9" is fetched
                        // again.
                        page = 0;
                        getTaobaoList("9");
                    }
                }, 500L);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // Only page changes here; the footer animation ends straight away and no request
                // is sent.
                page++;
                refreshLayout.finishLoadMore();

            }
        });
    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so a null result and a
        // known but unconnected network both count as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }


    /**
     * Shows the item's URL in a dialog; the positive button copies it to the clipboard with no
     * label and toasts it, and the negative button only closes the dialog.
     */
    private void showDialogAD(final HomeItem01 item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage(item.getUrl());
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String url = item.getUrl();
                ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null,url));
                AppUtil.showToast(getActivity(),"复制成功"+url);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Opens the dialog for itemBean unless C.isStartAD is set.
     */
    private void seeAD() {
        if (C.isStartAD) { //为真 禁用 为假 启用
            return;
        }
        showDialogAD(itemBean);
    }
    private void getTaobaoList(String type) {
        // Stopping both animations before the request ends any refresh or load-more in progress at
        // once, so a failed call never leaves a spinner running.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // No converter factory is added, so the call yields a raw ResponseBody and the JSON is
        // parsed by hand below; a new Retrofit instance is built on every call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.mengDouUrl)
                .build();
        APi api = retrofit.create(APi.class);
        Call<ResponseBody> call = api.getTbPptLst(type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // A non-success HTTP status has a null body here, and a body that is not the list's
                // JSON is only logged, so nothing is shown and the old list stays on screen.
                if (response != null && response.body() != null) {
                    try {
                        // string() reads and closes the body, so it can be read only once; the
                        // text is kept in jsonStr for both the log and Gson.
                        String jsonStr = response.body().string();
                        Log.e("jsonlly", jsonStr);
                        Gson gson = new Gson();
                        //fromJson()仅仅支持将标准JSON字符串，转换为指定的JavaBean对象
                        TaoBaoPPtInfo taoBaoPPtInfo = gson.fromJson(jsonStr, TaoBaoPPtInfo.class);
                        // An empty body parses to null; the old list then stays.
                        if (taoBaoPPtInfo != null) {
                            setTaoBaoListAdpter(taoBaoPPtInfo.getRows());
                        }


                    } catch (IOException | JsonParseException e) {
                        Log.e("JWWSDK", e.toString());
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures are only logged; the list already on screen stays, and the spinners
                // were stopped before the request went out.
                Log.e("JWWSDK", t.toString());
            }
        });

    }


    private void setTaoBaoListAdpter(final List<TaoBaoPPtInfo.RowsBean> data) {
        // The anonymous adapter captures data, so each bind reads from the same list that is
        // passed to updateData.
        mPptTaoBaoAdapter = new PptTaoBaoAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                final TaoBaoPPtInfo.RowsBean mBean = data.get(position);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                ImageView picUrl = holder.getView(R.id.picUrl);
                TextView price = holder.getView(R.id.price);


                Glide.with(getActivity()).load(mBean.getCoverImg()).into(picUrl);
                String content = mBean.getContent();
                // Holders are recycled, so the price and click listener are cleared first; without
                // this, a row whose content fails to parse would show the price and open the link
                // of an earlier row.
                price.setText("");
                holder.getView(R.id.clItem).setOnClickListener(null);
                try {
                    // content is a JSON string nested in the row; a null or empty string gives a
                    // null object, and getPrice then throws into the catch below. For example, a
                    // row at position 3 whose content is not valid JSON shows a toast reading 3,
                    // keeps an empty price and is not clickable.
                    final ContentInfo mContentInfo = new Gson().fromJson(content, ContentInfo.class);
                    price.setText(mContentInfo.getPrice());
                    holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String url = mContentInfo.getUrl();
                            ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            cm.setPrimaryClip(ClipData.newPlainText(null,url));
                            // The link is copied before the branch, so it is on the clipboard
                            // whether the app opens or the web page does.
                            if(AppUtil.isPkgInstalled(getActivity(),"com.taobao.taobao")){
                                //启动淘宝客户端
                                PackageManager packageManager = getActivity().getPackageManager();
                                //创建意图 意图 action main category launcher
                                String packageName = "com.taobao.taobao";
                                // getLaunchIntentForPackage returns that package's launcher
                                // intent, looked up only after the install check above.
                                Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                                startActivity(intent);
                            }else{
                                //启动网页客户端
                                Intent intent = new Intent(getActivity(), H5Activity.class);
                                // The web fallback gets url_web, a separate field from the url
                                // copied above.
                                intent.putExtra("url",mContentInfo.getUrl_web());
                                startActivity(intent);
                                AppToastMgr.shortToast(getActivity(), "您还没有安装淘宝客户端！");
                            }
                        }
                    });
                }catch (Throwable e){
                    Toast.makeText(getActivity(), ""+position, Toast.LENGTH_LONG).show();
                }
               // The title is set after the try, so it shows even when the content fails to parse.
               tvTitle.setText(mBean.getTitle());
            }
        };
        mPptTaoBaoAdapter.updateData(data);
        // Two columns in a vertical staggered grid; the layout manager and the adapter are both
        // replaced on each response, so the scroll position is not kept across reloads.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mPptTaoBaoAdapter);
        mPptTaoBaoAdapter.notifyDataSetChanged();

    }
}
