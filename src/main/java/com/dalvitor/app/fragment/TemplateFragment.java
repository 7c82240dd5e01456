/*
 * Shows a two-pane template browser: a list of categories on the left and a staggered grid of
 * templates on the right, all read from bundled JSON assets through JsonGetUtil and Gson. initView
 * finds the views and calls initRV, which parses the recommended list, builds the categories and
 * loads page 1 of the first one. setListener connects pull-to-refresh and load-more to
 * getLeftList; it uses mRefreshLayout, which initView assigns, so initView has to run first.
 * getLeftList pages a category ten items at a time, with page, mType and mPptRightTjAdapter as
 * shared state. Tapping a template fills downloadBean, and seeAD opens the download list from it.
 */
package com.dalvitor.app.fragment;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.DownloadLIstActivity;
import com.dalvitor.app.activity.PptDetailActivity;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.activity.VipDetailActivity;
import com.dalvitor.app.adapter.PptLeftAdapter;
import com.dalvitor.app.adapter.PptRightAdapter;
import com.dalvitor.app.adapter.PptRightTjAdapter;
import com.dalvitor.app.data.MbKuBean;
import com.dalvitor.app.data.PptMbTjBean;
import com.dalvitor.app.util.DownloadUtil;
import com.dalvitor.app.util.JsonGetUtil;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.bean.LeftListBean;
import com.dalvitor.common.bean.PPtTemplateBean;
import com.dalvitor.common.bean.PPtTemplateDetailsBean;
import com.dalvitor.common.util.AppUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateFragment extends BaseFragment {


    /**
     * Holds the category list, bound by mPptLeftAdapter.
     */
    private RecyclerView mRecyclerView_left;
    /**
     * Holds the template grid; setTjAdpter or setAdpter replaces its adapter and layout manager
     * each time it runs.
     */
    private RecyclerView mRecyclerView_right;
    PptLeftAdapter mPptLeftAdapter;
    PptRightAdapter mPptRightAdapter;
    private View rootView;
    private SmartRefreshLayout mRefreshLayout;
    private String search = "";
    /**
     * Category rows in display order. The first starts selected, and after a click exactly one row
     * is flagged selected.
     */
    private ArrayList<LeftListBean> mList_lfet = new ArrayList<>();
    private ArrayList mList_right = new ArrayList<>();
    /**
     * Current 1-based page of the right list. Load-more raises it before loading, and a category
     * click or a refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * Type of the category loaded last. getLeftList sets it, and refresh and load-more reload it.
     */
    String mType = "";
    /**
     * Parsed once in initRV and read whenever the category type is "0".
     */
    private PptMbTjBean tjMbData;

    /**
     * Scratch list refilled for each page and handed to the adapter. Each fill clears it first.
     */
    ArrayList<PptMbTjBean.DataBean> mList = new ArrayList<>();
    /**
     * A null value tells getLeftList to build a new adapter for page 1. A category click and a
     * refresh both set it to null.
     */
    private PptRightTjAdapter mPptRightTjAdapter;

    /**
     * Holds the file, title and image of the template tapped last, copied in by the item click
     * listener.
     */
    PPtTemplateDetailsBean.DataBean.ArticleMsgBean downloadBean = new PPtTemplateDetailsBean.DataBean.ArticleMsgBean();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the attach flag has no effect and the inflated root itself is
        // returned. It is kept in rootView for the findViewById calls in initView.
        rootView = inflater.inflate(R.layout.frgment_template, null, true);
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgment_template;

    }

    @Override
    public void initView() {
        // The title bar id comes from the org.devio.hi.ui resource class, not from this app's R.
        CommonTitleBar mCommonTitleBar = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mCommonTitleBar.setVisibility(View.VISIBLE);
        // The right text of the title bar is shown only while C.VIP is true. Its click listener is
        // set in both cases but can only be tapped while visible.
        if(C.VIP){
            mCommonTitleBar.getRightTextView().setVisibility(View.VISIBLE);

        }else {
            mCommonTitleBar.getRightTextView().setVisibility(View.GONE);

        }
        mCommonTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                startActivity(intent);
            }
        });
        mRecyclerView_left = rootView.findViewById(R.id.mRecyclerView_left);
        mRecyclerView_right = rootView.findViewById(R.id.mRecyclerView_right);
        // initRV must run after both recycler views are found, because it sets their adapters and
        // loads the first page at once.
        initRV();
        rootView.findViewById(R.id.ll_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initRV() {
        JsonGetUtil util = JsonGetUtil.get();
        // The recommended list is read and parsed a single time here. Later pages of category "0"
        // slice tjMbData instead of reading the asset again.
        String str = util.getJson(getActivity(), "100套模板.json");
        tjMbData = new Gson().fromJson(str, PptMbTjBean.class);

        // The first entry uses type "0" for the bundled recommended list; the others name asset json files
        mList_lfet.add(new LeftListBean("推荐模板", "0", true));
        mList_lfet.add(new LeftListBean("汇报老板", "汇报老板.json", false));
        mList_lfet.add(new LeftListBean("毕业答辩", "毕业答辩.json", false));
        mList_lfet.add(new LeftListBean("教育培训", "教育培训.json", false));
        mList_lfet.add(new LeftListBean("简历模板", "简历模板.json", false));
        mList_lfet.add(new LeftListBean("商务模板", "商务模板.json", false));
        mList_lfet.add(new LeftListBean("项目策划", "项目策划.json", false));
        mList_lfet.add(new LeftListBean("创意模板", "创意模板.json", false));
        mList_lfet.add(new LeftListBean("节日模板", "节日模板.json", false));
        mList_lfet.add(new LeftListBean("唯美模板", "唯美国风.json", false));
        mList_lfet.add(new LeftListBean("生活模板", "生活模板.json", false));


        // Each row is coloured by its selected flag. A tap clears every flag, marks the tapped row
        // and redraws the list, then loads page 1 of that category.
        mPptLeftAdapter = new PptLeftAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                TextView textView = holder.getView(R.id.tvTitle);
                LeftListBean leftListBean = mList_lfet.get(position);
                textView.setText(leftListBean.getTitle());
                if (leftListBean.getSelceted()) {
                    textView.setTextColor(getResources().getColor(R.color.sandybrown));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_color_3));

                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        for (int i = 0; i < mList_lfet.size(); i++) {
                            mList_lfet.get(i).setSelceted(false);
                        }
                        mList_lfet.get(position).setSelceted(true);
                        mPptLeftAdapter.notifyDataSetChanged();

                        page = 1;
                        // Clearing the adapter sends getLeftList into its new-adapter branch.
                        // Without it, page 1 of the new category would be appended after the old
                        // category's items.
                        mPptRightTjAdapter = null;
                        getLeftList(mList_lfet.get(position).getType(), page);
                    }
                });
            }
        };
        mPptLeftAdapter.updateData(mList_lfet);
        // A one-column grid lays the categories out as a plain vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        mRecyclerView_left.setLayoutManager(manager);
        mRecyclerView_left.setAdapter(mPptLeftAdapter);
        mPptLeftAdapter.notifyDataSetChanged();
        // Loads page 1 of the first category, type "0", so the grid has content on first display.
        getLeftList(mList_lfet.get(0).getType(), page);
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
        // Refresh waits 500 ms through mHandler. It then reloads the current category from page 1
        // when a network is connected; otherwise it shows a toast and ends the refresh animation
        // itself.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnline()) {
                            mPptRightTjAdapter = null;
                            page = 1;
                            getLeftList(mType, page);
                        } else {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, 500);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before loading, so the first load-more after a fresh list
                // asks for page 2.
                page++;
                getLeftList(mType, page);
            }
        });
    }

    /**
     * Loads one page of a category into the right grid. Type "0" reads from tjMbData; any other
     * type is taken as an asset file name, parsed into MbKuBean, and its entries are mapped to
     * PptMbTjBean.DataBean. Both branches page in the same way.
     */
    private void getLeftList(String type, int pageNo) {

        // Both animations are ended up front, so they stop on every path, including the early
        // return past the last page.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (!type.equals("0")) {
            mType = type;
            JsonGetUtil util = JsonGetUtil.get();
            String str = util.getJson(getActivity(), type);
            MbKuBean mbKuBean = new Gson().fromJson(str, MbKuBean.class);
            List<MbKuBean.DataBean.ListBean> list = mbKuBean.getData().getList();
            // Counts every page of ten, the last one partly full: 25 items give allSize 3.
            int allSize = (list.size() + 9) / 10;
            // The first page builds a new adapter only when it has been cleared to null by a
            // category click or a refresh. Otherwise the page is handed to the existing adapter
            // through addData.
            if (pageNo == 1 && mPptRightTjAdapter == null) {
                mList.clear();
                // The first page takes at most ten entries: a list of 4 gives one page of 4, and
                // an empty list gives an adapter with no items.
                for (int i = 0; i < Math.min(10, list.size()); i++) {
                    PptMbTjBean.DataBean dataBean = new PptMbTjBean.DataBean();
                    dataBean.setThumbnail_url(list.get(i).getImgUrl());
                    // Every asset entry gets the same fixed name. The attachment URL is stored as
                    // url and the preview image as cdn_url.
                    dataBean.setTemplateName("免费模板下载");
                    dataBean.setUrl(list.get(i).getAttachmentUrl());
                    dataBean.setCdn_url(list.get(i).getPreviewImgUrl());
                    mList.add(dataBean);
                }
                setTjAdpter(mList);
            } else {
                mList.clear();
                // Loading past the last page returns without touching the adapter. mList has
                // already been cleared, and page keeps the value it was raised to.
                if (pageNo > allSize) {
                    return;
                }
                // Page n covers indexes 10n-10 to 10n-1, for example page 3 reads items 20 to 29;
                // the last page stops at the end of the list.
                for (int i = 10 * pageNo - 10; i < Math.min(10 * pageNo, list.size()); i++) {

                    PptMbTjBean.DataBean dataBean = new PptMbTjBean.DataBean();
                    dataBean.setThumbnail_url(list.get(i).getImgUrl());
                    dataBean.setTemplateName("免费模板下载");
                    dataBean.setUrl(list.get(i).getAttachmentUrl());
                    dataBean.setCdn_url(list.get(i).getPreviewImgUrl());
                    mList.add(dataBean);

                }
                // Only later pages come here, so the adapter exists.
                mPptRightTjAdapter.addData(mList);
            }
        } else if (type.equals("0")) {
            mType = type;
            // Recommended entries are copied field by field into new DataBean objects. With 37
            // entries, allSize is (37 + 9) / 10 = 4, and page 4 reads items 30 to 36.
            List<PptMbTjBean.DataBean> tjList = tjMbData.getData();
            int allSize = (tjList.size() + 9) / 10;
            if (pageNo == 1 && mPptRightTjAdapter == null) {
                mList.clear();

                for (int i = 0; i < Math.min(10, tjList.size()); i++) {
                    PptMbTjBean.DataBean dataBean = new PptMbTjBean.DataBean();
                    dataBean.setThumbnail_url(tjList.get(i).getThumbnail_url());
                    dataBean.setTemplateName(tjList.get(i).getTemplateName());
                    dataBean.setUrl(tjList.get(i).getUrl());
                    dataBean.setCdn_url(tjList.get(i).getCdn_url());
                    mList.add(dataBean);
                }
                setTjAdpter(mList);
            } else {
                mList.clear();
                // Same end-of-list rule as the asset branch: a page past allSize adds nothing and
                // leaves the adapter as it is.
                if (pageNo > allSize) {
                    return;
                }
                for (int i = 10 * pageNo - 10; i < Math.min(10 * pageNo, tjList.size()); i++) {

                    PptMbTjBean.DataBean dataBean = new PptMbTjBean.DataBean();
                    dataBean.setThumbnail_url(tjList.get(i).getThumbnail_url());
                    dataBean.setTemplateName(tjList.get(i).getTemplateName());
                    dataBean.setUrl(tjList.get(i).getUrl());
                    dataBean.setCdn_url(tjList.get(i).getCdn_url());
                    mList.add(dataBean);

                }
                mPptRightTjAdapter.addData(mList);

            }

        }
    }

    /**
     * Builds a fresh adapter for a first page and installs it with a new layout manager. This
     * replaces whatever the grid showed before, including its scroll position.
     */
    private void setTjAdpter(List<PptMbTjBean.DataBean> list) {
        mPptRightTjAdapter = new PptRightTjAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {


                // Reads the item from the adapter's own data rather than the passed list. This
                // works because later pages are handed over with addData while mList is reused.
                PptMbTjBean.DataBean item = mPptRightTjAdapter.getDatas().get(position);
                TextView textView = holder.getView(R.id.tvTitle);
                ImageView imageView = holder.getView(R.id.picUrl);
                TextView textClickNum = holder.getView(R.id.clicknum);
                // Glide loads each thumbnail into the cell's image view, using the fragment's
                // activity.
                Glide.with(getActivity()).load(item.getThumbnail_url()).into(imageView);

                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tapped template is copied into the shared downloadBean. seeAD reads
                        // downloadBean to open the download list.
                        downloadBean.setFile( item.getUrl());
                        downloadBean.setTitle(item.getTemplateName());
                        downloadBean.setImg(item.getThumbnail_url());
                        seeAD();
                    }
                });
                // Every cell shows the same fixed caption, and its title comes from the template
                // name.
                textClickNum.setText("点击免费下载此模板");

                textView.setText(item.getTemplateName());
            }
        };
        mPptRightTjAdapter.updateData(list);
        // Two vertical columns whose cells may differ in height.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
        mRecyclerView_right.setLayoutManager(manager);
        mRecyclerView_right.setAdapter(mPptRightTjAdapter);
        mPptRightTjAdapter.notifyDataSetChanged();
    }

    /**
     * Binds PPtTemplateBean items in a fixed two-column grid, and a tap opens PptDetailActivity
     * with the item's article id. Unlike setTjAdpter, cells read from the captured list rather
     * than from the adapter's data.
     */
    private void setAdpter(List<PPtTemplateBean.DataBean.ListBean> list) {
        mPptRightAdapter = new PptRightAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {
                PPtTemplateBean.DataBean.ListBean item = list.get(position);
                TextView textView = holder.getView(R.id.tvTitle);
                // The title view is hidden here, so the text set on it below does not show.
                textView.setVisibility(View.GONE);
                ImageView imageView = holder.getView(R.id.picUrl);
                TextView textClickNum = holder.getView(R.id.clicknum);
                Glide.with(getActivity()).load(item.getImg()).into(imageView);

                holder.getView(R.id.clItem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PptDetailActivity.launch(getActivity(), item.getArticle_id());
                    }
                });
                // The caption shows the item's click count after a fixed label.
                textClickNum.setText("下载量：" + item.getClicknum());

                textView.setText(item.getTitle());
            }
        };
        mPptRightAdapter.updateData(list);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView_right.setLayoutManager(manager);
        mRecyclerView_right.setAdapter(mPptRightAdapter);
        mPptRightAdapter.notifyDataSetChanged();
    }

    /* 网络状态判断*/
    private boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Downloads a template's url into the app's external "ppt" directory, creating the directory
     * first if needed. Progress and failure are only logged, and success also shows a toast.
     */
    private void download(PptMbTjBean.DataBean bean) {

        File files = getActivity().getExternalFilesDir("ppt");
        if (!files.exists()) {
            // 文件目录不存在 就新建
            files.mkdir();
        }

        String urlStr = bean.getUrl();

        // 获取文件名
        String fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1);

        File file = new File(files, fileName);

        DownloadUtil.get().download(urlStr, files.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // The success toast is posted with runOnUiThread, because a toast has to be shown
                // from the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("注意", "下载成功");
                        AppUtil.showToast(getActivity(), "下载成功");
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                Log.i("注意", progress + "%");
            }

            @Override
            public void onDownloadFailed() {
                Log.i("注意", "下载失败");
            }
        });
    }

    /**
     * Opens DownloadLIstActivity with the file, title and image stored in downloadBean. It only
     * does so while C.isStartAD is false; otherwise the tap does nothing here.
     */
    private void seeAD() {
        if (!C.isStartAD) {
            DownloadLIstActivity.launch(getActivity(), downloadBean.getFile(), downloadBean.getTitle(), downloadBean.getImg());
        }
    }

}
