/*
 * Loads a list of priced items from a remote endpoint and shows it in a two-column staggered grid.
 * initView finds its views and calls getTaobaoList. That method builds a Retrofit client without a
 * converter, reads the raw body as text and parses it with Gson into TaoBaoPPtInfo, and
 * setTaoBaoListAdpter then installs a fresh adapter. Tapping an item copies its link to the
 * clipboard, then either launches an installed app by package name or opens H5Activity with a web
 * URL. Pull-to-refresh checks connectivity after a short delay and requests again; load-more only
 * advances page.
 */
package com.dalvitor.app.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class TaoBaoPPTFragment extends BaseFragment{
    private View rootView;
    /**
     * Holds the item whose URL seeAD shows in its dialog.
     */
    private HomeItem01 itemBean =new HomeItem01();
    private  RecyclerView mRecyclerView,mRecyclerView_left;
    private SmartRefreshLayout mRefreshLayout;
    private  String search="";
    private ArrayList<HomeItem01> mHomeItemList=new ArrayList<HomeItem01>();
    private ArrayList mList_right=new ArrayList();
    private HomeAdapter01 mHomeAdapter01;
    /**
     * Starts at 0; refresh resets it to 0 and each load-more adds one.
     */
    private int page=0;
    PptRightAdapter mPptRightAdapter;
    PptTaoBaoAdapter mPptTaoBaoAdapter;
    String mType="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here before initView runs, because every view lookup in this class
        // goes through it.
        rootView=inflater.inflate(R.layout.frgment_taobao_ptt,null,true);
        return rootView;
    }
    @Override
    public void initView() {
        if(C.isStartAD){

        }

        mRefreshLayout=rootView.findViewById(R.id.mRefreshLayout);
        // The grid's id comes from the org.devio.hi.ui resource class rather than this app's R.
        mRecyclerView=rootView.findViewById(org.devio.hi.ui.R.id.mRecyclerView);

        // The list is requested with id 4 as soon as the views are bound, before any pull gesture.
        getTaobaoList("4");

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
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // When offline, a toast shows and the refresh closes without a request,
                        // leaving page and the grid as they were.
                        if(!isOnline()){
                            AppToastMgr.shortToast(getActivity(),"网络错误");
                            mRefreshLayout.finishRefresh();

                            return;
                        }
                        // Resets page and fetches again; getTaobaoList closes the refresh
                        // indicator itself.
                        page=0;
                        getTaobaoList("4");

                    }
                }, 500);
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Advances page and closes the footer at once; no request is made, so the grid
                // keeps its current items.
                page=page+1;

                refreshlayout.finishLoadMore();

            }
        });


    }

    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as offline; otherwise the answer is isConnected.
        return info != null && info.isConnected();
    }



    @Override
    public int getLayoutId() {
        return R.layout.frgment_taobao_ptt;
    }


    /**
     * Builds a dialog that shows the item's URL. The positive button copies that URL to the
     * clipboard as unlabelled plain text, shows it in a toast and dismisses; the negative button
     * only dismisses.
     */
    private void showDialogAD(final   HomeItem01 item){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage(item.getUrl());
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String  text = item.getUrl();

                ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
                ClipData c = ClipData.newPlainText(null,text );// 创建普通字符型ClipData
                // 将ClipData内容放到系统剪贴板里。
                clip.setPrimaryClip(c);
                AppUtil.showToast(getActivity(),"复制成功"+text);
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
     * Shows the dialog for itemBean only when C.isStartAD is false; the true branch has no action.
     */
    private void seeAD(){
        if(C.isStartAD){

        }else{
            showDialogAD(itemBean);
        }
    }


    private void getTaobaoList(String id){
        // Both indicators close before the request is queued, so neither stays open while waiting.
        // onResponse closes them again, and onFailure only logs.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // A new client is built for each call with no converter factory, so the API method returns
        // ResponseBody and the parsing is done by hand below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.mengDouUrl).build();
        APi mApi = retrofit.create(APi.class);
        Call<ResponseBody> call = mApi.getTbPptLst("4");
        // enqueue runs the request off the main thread; on Android, Retrofit delivers these
        // callbacks on the main thread, so they can touch views.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // An error status reaches onResponse with a null body, and a body that is not the
                // list's JSON is only logged; either way the list keeps its contents.
                if (response != null && response.body() != null) {
                    try {
                        // string() consumes the body, so it is read once and the same text is both
                        // logged and parsed.
                        String jsonStr = response.body().string();

                        Log.e("jsonlly",jsonStr);
                        Gson mGson = new Gson();//创建Gson对象
                        TaoBaoPPtInfo json= mGson.fromJson(jsonStr, TaoBaoPPtInfo.class);//解析json数据

                        // Every response replaces the whole adapter, so paging never adds items;
                        // page changes but the request does not use it. An empty body parses to null.
                        if (json != null) {
                            setTaoBaoListAdpter(json.getRows());
                        }


                    } catch (IOException | JsonParseException e) {
                        Log.e("JWWSDK", e.toString());
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("JWWSDK", t.toString());
            }
        });

    }

    /**
     * Each call creates a new adapter that captures list, and onBindView reads rows from that
     * captured list by position.
     */
    private void setTaoBaoListAdpter(final List<TaoBaoPPtInfo.RowsBean> list){


         mPptTaoBaoAdapter=new PptTaoBaoAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                final   TaoBaoPPtInfo.RowsBean item = list.get(position);
                final TextView tvTitle=holder.getView(R.id.tvTitle);
                final ImageView picUrl=holder.getView(R.id.picUrl);
                final  TextView price=holder.getView(R.id.price);
                Glide.with(getActivity()).load(item.getCoverImg()).into(picUrl);
                String strJson=item.getContent();//json字符串
                // Each row's content field is itself a JSON string. It is parsed again on every
                // bind into ContentInfo for the price and links, and it must parse to a non-null
                // object because getPrice is called without a check.
                final ContentInfo mContentInfo = new Gson().fromJson(strJson, ContentInfo.class);
                price.setText(mContentInfo.getPrice());
                View clItem=holder.getView(R.id.clItem);
                clItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clipboard gets the item's url field, while the fallback screen below
                        // is given url_web instead.
                        String text = mContentInfo.getUrl();

                        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器：
                        ClipData c = ClipData.newPlainText(null,text );// 创建普通字符型ClipData
                        // 将ClipData内容放到系统剪贴板里。
                        clip.setPrimaryClip(c);

                        // If the package is installed, its launch intent is started. Otherwise
                        // H5Activity opens with url_web under the extra key url, and a toast says
                        // the client is not installed.
                        if(AppUtil.isPkgInstalled(getActivity(),"com.taobao.taobao")){
                            Intent intent= getActivity().getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                            startActivity(intent);

                        }else {
                            Intent intent=new Intent(getActivity(), H5Activity.class);

                            intent.putExtra("url",mContentInfo.getUrl_web());
                            startActivity(intent);
                            AppToastMgr.shortToast(getActivity(),"您还没有安装淘宝客户端！");
                        }
                    }
                });

                tvTitle.setText(item.getTitle());



            }

        };
        // The adapter gets the same list that onBindView reads, so the item count and the bound
        // rows stay in step.
        mPptTaoBaoAdapter.updateData(list);
        // Two columns stacked vertically; the staggered layout lets items of different heights
        // pack without sharing a row height.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mPptTaoBaoAdapter);
        mPptTaoBaoAdapter.notifyDataSetChanged();


    }

}
