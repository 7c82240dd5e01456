/*
 * Shows a two-column staggered grid of template entries fetched page by page from a remote
 * endpoint through Retrofit, parsed with Gson into MbList objects; tapping an entry opens
 * MbDetailActivity with its id and title. initView finds the views and requests page 0, and
 * setListener wires pull-to-refresh and load-more to the same getDataInfo call. The page field is
 * shared state: when a response arrives it decides whether the batch replaces the grid or is
 * appended to the current adapter data. A second path, initRV with setAdapterRV, fills the same
 * RecyclerView with fixed local entries whose tap opens a dialog that copies the entry's text to
 * the clipboard.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.MbDetailActivity;
import com.dalvitor.app.adapter.HomeAdapter01;
import com.dalvitor.app.adapter.PptLeftAdapter;
import com.dalvitor.app.adapter.PptPPtAdapter;
import com.dalvitor.app.adapter.PptRightAdapter;
import com.dalvitor.app.data.HomeItem01;
import com.dalvitor.app.data.MbList;
import com.dalvitor.app.net.APi;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.util.AppUtil;
import com.dalvitor.common.view.RoundCornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/***
 * PPT模板推荐
 */
public class FragmentHome01 extends BaseFragment {

    /**
     * Inflated in onCreateView; initView looks up every child view through it, so it must be set
     * before initView runs.
     */
    private View rootView;
    private RecyclerView mRecyclerView;
    /**
     * One shared holder that each tap on a local entry overwrites before seeAD reads it, so the
     * dialog always reflects the most recently tapped entry.
     */
    private HomeItem01 itemBean = new HomeItem01();
    private HomeAdapter01 mHomeAdapter01;
    private SmartRefreshLayout mRefreshLayout;

    private String search = "";
    private ArrayList<HomeItem01> mHomeItemList = new ArrayList<>();

    private ArrayList mList_right = new ArrayList();


    /**
     * Null until the first successful response; afterwards its data list is the base that later
     * pages are appended to.
     */
    PptPPtAdapter mPptRightTjAdapter;
    PptLeftAdapter mPptLeftAdapter;
    PptRightAdapter mPptRightAdapter;

    /**
     * Zero-based page index sent to the server with a page size of 10; refresh resets it to 0 and
     * load-more increments it.
     */
    private int page = 0;


    private RecyclerView mRecyclerView_left;

    String mType =  "";


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect, so the layout's root view is returned
        // without parent layout params applied.
        rootView = inflater.inflate(R.layout.frgment_home_01, null, true);

        return rootView;
    }

    @Override
    public void initView() {

        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        // The id comes from org.devio.hi.ui.R rather than the app's R, so the layout must declare
        // that library id for this lookup to find the grid.
        mRecyclerView = rootView.findViewById(org.devio.hi.ui.R.id.mRecyclerView);

        // The first load always fetches page 0 of the remote list; resetting page makes the
        // response replace the list (the view is made again when the top tab returns here).
        page = 0;
        getDataInfo(0);
    }

    /**
     * Clears the list first so repeated calls rebuild the same entries instead of appending
     * duplicates, then hands the list to setAdapterRV.
     */
    private void initRV() {
        mHomeItemList.clear();

        mHomeItemList.add(new HomeItem01("PC电脑版办公教程 -打包下载","Office 、 WPS复制这段内容后打开百度网盘App，操作更方便哦。 链接：   https://pan.baidu.com/s/1Sf4ExygltXheLaB0wP7q8g    提取码：29ah" ,  R.mipmap.ic_pptmb_05));

        mHomeItemList.add(new HomeItem01("999套极简模板-打包下载", "复制下载网址地址\nhttp://www.m1page.com/s/9756ya#block" ,   R.mipmap.ic_pptmb_01));

        mHomeItemList.add(new HomeItem01("五一劳动节PPT-打包下载", "百度网盘地址\nhttps://pan.baidu.com/s/1_V1VeUk6fASqfcLASYW9aA  提取码: ndyp" , R.mipmap.ic_pptmb_02));

        mHomeItemList.add(new HomeItem01("教学课件PPT-打包下载", "百度网盘地址\nhttps://pan.baidu.com/s/1x1lupyDSYA4Dr45H2F0syQ \n提取码：c0f8 " ,    R.mipmap.ic_pptmb_03));

        mHomeItemList.add(new HomeItem01("218套简历求职模板-打包下载", "百度网盘地址\nhttps://pan.baidu.com/s/1o-OgBYu2NCYaa81UhzxFMQ  \n提取码：8888" , R.mipmap.ic_pptmb_04));

        mHomeItemList.add(new HomeItem01("清明节精品15套PPT-打包下载","链接： https://pan.baidu.com/s/1AjNXpCgLx4YTjyGWDN8oEA  \n提取码：tkhv" , R.mipmap.ic_pptmb_06));

        mHomeItemList.add(new HomeItem01("ppt模板公司新员工入职礼仪培训手册职场人力资源管理会议-打包下载","B300员工入职链接： https://pan.baidu.com/s/12UWTpUskxZl_YGGpBNm2Fw  \n提取码：6688 " , R.mipmap.ic_pptmb_07));

        mHomeItemList.add(new HomeItem01("医学医疗ppt模板-打包下载", "下载链接： https://pan.baidu.com/s/1UvF_KayicYOn6SIL7Kydeg  \n提取码：8888" , R.mipmap.ic_pptmb_08));

        mHomeItemList.add(new HomeItem01("英语教学课件ppt模板小学初中高中培训班公开课演讲人教说课模版-打包下载","B185英语课件压缩包链接： https://pan.baidu.com/s/1FCXtujX86t8Uj2uzxGqrVg  \n提取码：j04s \n解压版（手机可直接查看）\n链接： https://pan.baidu.com/s/193ZpklfSJ5NWdwjb887HWQ  \n提取码：267i  " , R.mipmap.ic_ppt_yingyu_480));

        mHomeItemList.add(new HomeItem01("ppt模板卡通儿童小学生幼儿园家长会动态教育早教学动物课件模版-打包下载","Y756Y-卡通ppt模板链接：  https://pan.baidu.com/s/1D7IJXvnscE6je1kJU5sjyA   \n提取码：yiyi" , R.mipmap.ic_ppt_katong_850));

        mHomeItemList.add(new HomeItem01("小学数学课件PPT模板加减除乘法口诀几何图形讲课教学说课公开课-打包下载","链接： https://pan.baidu.com/s/1LGj-Tq9wTOcMHjgvdjBLHA  提取码：agxi" , R.mipmap.ic_ppt_shuxue_100));

        mHomeItemList.add(new HomeItem01("小学生作文课件模版PPT模板语文例文教学说课一二三4四五六6年级-打包下载","小学作文课件模板\n压缩包链接： https://pan.baidu.com/s/1n49PL6OZFKo8FzY7HJJ16Q  \n提取码：bp5h" , R.mipmap.ic_ppt_yuwen_580));

        setAdapterRV(mHomeItemList);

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
    public int getLayoutId() {
        return R.layout.frgment_home_01;
    }

    @Override
    public void setListener() {
        // The reload is posted on mHandler with a 500 ms delay; when there is no connected network
        // it shows a toast and ends the refresh animation without sending a request.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnline()) {
                            AppToastMgr.shortToast(getActivity(),"网络错误");
                            mRefreshLayout.finishRefresh();
                            return ;
                        }

                        // Resetting to 0 makes onResponse rebuild the grid from the fresh batch
                        // instead of appending it to the old items.
                        page = 0;
                        getDataInfo(page);
                    }
                },500);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The index is raised before the request, so the first load-more asks for page 1;
                // finishLoadMore runs immediately because getDataInfo only enqueues the call.
                page ++;
                getDataInfo(page);
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * A null or empty list returns early and leaves whatever adapter is already attached;
     * otherwise a new adapter replaces it.
     */
    private void setAdapterRV(List<HomeItem01> mList){

        if (mList == null || mList.size() == 0){
            return;
        }

        mHomeAdapter01 = new HomeAdapter01(getActivity()) {
            @Override
            public void onBindView(com.dalvitor.common.base.BaseRecyclerHolder holder, int position) {
                // Binding reads from the list captured here, not from the adapter's own copy, so
                // both must stay the same list.
                HomeItem01 bean = mList.get(position);
                RoundCornerImageView mImageView = holder.getView(R.id.mRImageView);
                Glide.with(getActivity()).load(bean.getPicUrl()).circleCrop().into(mImageView);
                TextView mTextView = holder.getView(R.id.mTextView);
                LinearLayout mLinearLayout = holder.getView(R.id.ll_item);

                mTextView.setText(bean.getTitle());
                mLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the tapped entry into the shared itemBean, which seeAD passes on
                        // to the dialog.
                        itemBean.setUrl(bean.getUrl());
                        itemBean.setTitle(bean.getTitle());
                        itemBean.setPicUrl(bean.getPicUrl());
                        seeAD();
                    }
                });
            }
        };
        mHomeAdapter01.updateData(mList);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mHomeAdapter01);
        mHomeAdapter01.notifyDataSetChanged();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network getActiveNetworkInfo gives null and the result is false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * The dialog message and the copied text are both the item's url value; it is stored as a
     * plain-text clip with no label, and the toast repeats the copied text.
     */
    private void showDialogAD(HomeItem01 mItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage(mItem.getUrl());
        builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String url = mItem.getUrl();
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, url);
                clipboardManager.setPrimaryClip(clipData);
                AppUtil.showToast(getActivity(),"复制成功" +url);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.show();
    }

    /**
     * The dialog appears only while C.isStartAD is false; otherwise a tap on a local entry does
     * nothing here.
     */
    private void seeAD() {
        if (!C.isStartAD) {
            showDialogAD(itemBean);
        }
    }

    /**
     * Both indicators are stopped before the call is enqueued; no converter is registered, so the
     * endpoint returns a raw ResponseBody that is parsed by hand below.
     */
    private void getDataInfo(int page){
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(Constant.pptUrl)
                .build();
        APi homeApi = mRetrofit.create(APi.class);
        // Requests "getMore" for the given page with a fixed size of 10; the parameter shadows the
        // field, while the callback reads the field.
        Call<ResponseBody> call = homeApi.getPPlist("getMore",page,10);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null){
                    try {
                        String j = response.body().string();
                        Type founderSetType = new TypeToken<ArrayList<MbList>>() {
                        }.getType();
                        ArrayList<MbList> mList= new Gson().fromJson(j, founderSetType);

                        // Example: the first load or a refresh has page 0 and replaces the grid
                        // with 10 items; after one load-more page is 1, so the 10 new items are
                        // appended to the existing 10 and the adapter is rebuilt with all 20.
                        if (mPptRightTjAdapter == null || FragmentHome01.this.page == 0){
                            setTjAdpter(mList);
                        }else {
                            // The adapter's own list is extended in place and then passed back to
                            // setTjAdpter as the data for the new adapter.
                            List<MbList> mlist = mPptRightTjAdapter.getDatas();
                            for (int i = 0;i<mList.size();i++){
                                mlist.add(mList.get(i));
                            }
                            setTjAdpter(mlist);
                        }
                        if (mList.size() > 0) {
                            Log.e("JWWSDK","上报成功"+mList.get(0).getTitle());
                        }
                    } catch (IOException e) {
                        Log.e("JWWSDK",e.toString());
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("JWWSDK",t.toString());
            }
        });
    }



    /**
     * Each call builds a new adapter and a new two-column layout manager, so the grid is re-laid
     * out from the full list every time.
     */
    private void setTjAdpter(List<MbList> data) {

        mPptRightTjAdapter = new PptPPtAdapter(getActivity()) {
                @Override
                public void onBindView(com.dalvitor.common.base.BaseRecyclerHolder holder, int position) {
                // data is captured by the adapter, so binding by position depends on this list
                // matching what updateData received.
                MbList item = data.get(position);

                TextView tvTitle = holder.getView(R.id.tvTitle);
                ImageView picUrl = holder.getView(R.id.picUrl);
                TextView clicknum = holder.getView(R.id.clicknum);

                // The image address is built by prefixing Constant.picUrl to the item's litpic
                // path.
                Glide.with(getActivity())
                        .load(Constant.picUrl + item.getLitpic())
                        .into(picUrl
                        );
                View clItem = holder.getView(R.id.clItem);
                clItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives the item's id and title as the extras "id"
                        // and "title".
                        Intent intent = new Intent(getActivity(), MbDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("title", item.getTitle());
                        startActivity(intent);
                    }
                });
                // A fixed label is shown in the clicknum view, not a count taken from the item.
                clicknum.setText("点击免费下载此模板");

                tvTitle.setText(item.getTitle());
            }
        };

        mPptRightTjAdapter.updateData(data);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mPptRightTjAdapter);
        mPptRightTjAdapter.notifyDataSetChanged();

    }


}
