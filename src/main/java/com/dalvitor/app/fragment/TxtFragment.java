/*
 * Builds a home screen made of a one-image auto-playing banner, a set of thumbnail tiles whose
 * images Glide loads from a hard-coded URL list, and a RecyclerView filled from a network list
 * request. Each tile's click listener stores a key in shipinType and calls seeAD, which checks
 * C.isStartAD and may call startVidePPt. startVidePPt maps that key to a string id or JSON file
 * name and starts one of two video activities. Pull-to-refresh waits, checks connectivity and
 * re-requests the list through initRv. initView reads rootView, so onCreateView must have run
 * first, and it calls initBgUrl before any Glide call indexes homeBgRUL.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.BannerDetailActivity;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.HomePptListDetailActivity;
import com.dalvitor.app.activity.PPTVideoActivity01;
import com.dalvitor.app.activity.PptVideoDetailsActivity;
import com.dalvitor.app.adapter.HomePptListAdapter;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.base.BaseRecyclerHolder;
import com.dalvitor.common.data.PptHomeListBean;
import com.dalvitor.common.net.http.HttpFactory;
import com.dalvitor.common.net.http.HttpObserver;
import com.dalvitor.common.view.RoundCornerImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TxtFragment extends BaseFragment {

    /**
     * Set only in onCreateView; initView does all of its in-layout lookups through it, so it stays
     * null until the fragment's view has been inflated.
     */
    private View rootView;
    private final int wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Passed to initRv both on first setup and after each successful pull-to-refresh.
     */
    private String type = "PPT模板";
    public static String bannerUrl = "http://landing.example/s/page";
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView3;
    /**
     * Key of the tile tapped last; each click listener writes it just before seeAD, and
     * startVidePPt switches on it. It starts as an empty string, never null in this class, which
     * matches no case in that switch.
     */
    public String shipinType = "";
    public static String isStart = "1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent the attach flag has no effect and the layout's own root view is
        // returned, without layout params from a parent.
        rootView = inflater.inflate(R.layout.fragment_ppt_txt, null, true);
        return rootView;
    }

    @Override
    public int getLayoutId() {
        // Names the same layout that onCreateView inflates directly.
        return R.layout.fragment_ppt_txt;
    }

    public Banner mBanner;
    public ImageView iv_lingqu;

    @Override
    public void initView() {
        // Must run first: the Glide calls below read homeBgRUL at indexes up to 9, and after one
        // call the list holds exactly ten entries, so get(9) is its last valid index; without it
        // get(1) would throw IndexOutOfBoundsException.
        initBgUrl();
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        mRecyclerView3 = rootView.findViewById(R.id.mRecyclerView3);
        iv_lingqu = rootView.findViewById(R.id.iv_lingqu);
        RoundCornerImageView rivShipin01 = rootView.findViewById(R.id.riv_shipin_01);
        RoundCornerImageView rivShipin02 = rootView.findViewById(R.id.riv_shipin_02);
        RoundCornerImageView rivShipin03 = rootView.findViewById(R.id.riv_shipin_03);
        RoundCornerImageView rivShipin04 = rootView.findViewById(R.id.riv_shipin_04);
        RoundCornerImageView rivZhibo01 = rootView.findViewById(R.id.home_ppt_rm01);
        RoundCornerImageView rivZhibo02 = rootView.findViewById(R.id.home_ppt_rm02);
        RoundCornerImageView rivHot01 = rootView.findViewById(R.id.riv_hot_01);
        RoundCornerImageView rivHot02 = rootView.findViewById(R.id.riv_hot_02);
        RoundCornerImageView rivHot03 = rootView.findViewById(R.id.riv_hot_03);
        RoundCornerImageView rivHot04 = rootView.findViewById(R.id.riv_hot_04);
        RoundCornerImageView rivHot05 = rootView.findViewById(R.id.riv_hot_05);
        RoundCornerImageView rivHot06 = rootView.findViewById(R.id.riv_hot_06);
        // Tiles show the error drawable when their load fails; rivShipin01 and rivHot02 load
        // bundled mipmaps instead of list entries, and rivShipin03 sets no error drawable, so a
        // failed load there leaves no fallback image.
        Glide.with(getActivity()).load(R.mipmap.bg_home_defult).error(R.mipmap.bg_home_defult).centerCrop().into(rivShipin01);
        Glide.with(getActivity()).load(homeBgRUL.get(1)).error(R.mipmap.bg_home_defult).centerCrop().into(rivShipin02);
        Glide.with(getActivity()).load(homeBgRUL.get(2)).centerCrop().into(rivShipin03);

        Glide.with(getActivity()).load(homeBgRUL.get(4)).error(R.mipmap.bg_home_defult).centerCrop().into(rivHot01);
        Glide.with(getActivity()).load(R.mipmap.bg_home_video_04).error(R.mipmap.bg_home_video).centerCrop().into(rivHot02);
        Glide.with(getActivity()).load(homeBgRUL.get(6)).error(R.mipmap.bg_home_defult).centerCrop().into(rivHot03);
        Glide.with(getActivity()).load(homeBgRUL.get(7)).error(R.mipmap.bg_home_defult).centerCrop().into(rivHot04);
        Glide.with(getActivity()).load(homeBgRUL.get(8)).error(R.mipmap.bg_home_video).centerCrop().into(rivHot05);
        Glide.with(getActivity()).load(homeBgRUL.get(9)).error(R.mipmap.bg_home_video).centerCrop().into(rivHot06);
        mBanner = rootView.findViewById(R.id.mBanner);
        initRv(type);
        CommonTitleBar titleBar = getActivity().findViewById(org.devio.hi.ui.R.id.titleBar);
        // These ids are found through the activity, not rootView, so they resolve only if the
        // views are already in the activity's hierarchy at this point; a null result would make
        // setOnClickListener throw.
        getActivity().findViewById(R.id.ll_shipin_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_01";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_02";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_03";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_04";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_05).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_05";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_shipin_06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_shipin_06";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_01";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_02";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_03";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_hot_04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_hot_04";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_job_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_job_01";
                seeAD();
            }
        });
        getActivity().findViewById(R.id.ll_job_02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shipinType = "ll_job_02";
                seeAD();
            }
        });
        // Unlike the tiles, this button skips seeAD and opens the detail screen directly, as
        // banner position 0 does.
        iv_lingqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                startActivity(intent);
            }
        });
        // Runs last because it needs mBanner, which is looked up above.
        initBanner();
    }

    /**
     * Sends the list request with fixed string arguments and applies the shared HttpObserver
     * schedulers. AutoDispose ties the subscription to the activity's lifecycle, so it is disposed
     * at the matching lifecycle event. Success hands the data list to setAdapterRV; the error
     * callback is empty, so a failed request leaves the current list on screen.
     */
    private void getApp_home_list() {
        HttpFactory.API_IP_1pwang(getActivity())
                .getApp_home_list("1", "30", "63")
                .compose(HttpObserver.<PptHomeListBean>schedulers(getActivity()))
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new HttpObserver<>(
                        (onSuccess) -> {
                            setAdapterRV(onSuccess.getData());
                        }, (onError) -> {
                }));

    }

    /**
     * An empty or null result returns early and keeps whatever adapter is already set. Otherwise
     * each call builds a new anonymous adapter that replaces the previous one, and its onBindView
     * reads rows from the same mList the closure captures.
     */
    private void setAdapterRV(List<PptHomeListBean.DataBean> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        HomePptListAdapter mAdapter = new HomePptListAdapter(getActivity()) {
            @Override
            public void onBindView(BaseRecyclerHolder holder, int position) {

                PptHomeListBean.DataBean data = mList.get(position);
                RoundCornerImageView mIvImage = holder.getView(R.id.iv_image);
                // Every row gets the same bundled image whatever the row's data holds.
                Glide.with(getActivity()).load(R.mipmap.ic_ppt_twjq).into(mIvImage);
                TextView mTvTitle = holder.getView(R.id.tv_title);
                LinearLayout mLlItem = holder.getView(R.id.ll_item);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView tv_num = holder.getView(R.id.tv_num);
                // The hit count is joined to a fixed suffix; for example, 12 hits displays as
                // "12次点击".
                tv_num.setText(data.getPost_hits() + "次点击");
                mTvTitle.setText(data.getPost_title());
                tv_content.setText(data.getPost_excerpt());
                mLlItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HomePptListDetailActivity.class);
                        // The id is turned into a String by concatenation, so the detail activity
                        // receives a String extra under "id".
                        intent.putExtra("id", "" + data.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        mAdapter.updateData(mList);
        // Layout manager and adapter are set again on each successful response, along with the new
        // adapter.
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView3.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Filled only by initBgUrl, which appends and never clears, so a repeated call adds duplicates
     * after the first ten and indexes 0 to 9 keep pointing at the same URLs.
     */
    ArrayList<String> homeBgRUL = new ArrayList<>();

    /**
     * Order matters: initView reads these entries by position, so inserting or removing one shifts
     * which tile shows which image.
     */
    private void initBgUrl() {
        homeBgRUL.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607927545717&di=629705700f35d4bd7bde49c99f4231ea&imgtype=0&src=http%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F16%2F10%2F13%2F1057fef1396670a.jpg");
        homeBgRUL.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607928485232&di=c152107070b8eae2a0d093c9b0ec61f3&imgtype=0&src=http%3A%2F%2Ft7.baidu.com%2Fit%2Fu%3D4077067974%2C1650657318%26fm%3D193");
        homeBgRUL.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607947749743&di=defe5f4694d0bdaf1ebf424ddcec759f&imgtype=0&src=http%3A%2F%2Fdpic.tiankong.com%2Fnl%2Fhf%2FQJ8210490959.jpg");
        homeBgRUL.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1607947659110&di=ea423e64a34b64787c09ab3b448f406a&imgtype=0&src=http%3A%2F%2Fku.90sjimg.com%2Felement_origin_min_pic%2F16%2F10%2F20%2F09580819112acbc.jpg%2521%2Ffwfh%2F804x542%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue");
        homeBgRUL.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fdpic.tiankong.com%2Fpz%2F5p%2FQJ8541299123.jpg&refer=http%3A%2F%2Fdpic.tiankong.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1618050626&t=47a6b0a1917e814e02954a10e6e690d6");
        homeBgRUL.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fdpic.tiankong.com%2F8a%2F0t%2FQJ8612724801.jpg&refer=http%3A%2F%2Fdpic.tiankong.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1618050669&t=161223dd4c3cd4a5f0a268b2020ed33d");
        homeBgRUL.add("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=1110130800,3941642523&fm=26&gp=0.jpg");
        homeBgRUL.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3336828564,1116265458&fm=26&gp=0.jpg");
        homeBgRUL.add("https://ss1.bdstatic.com/70cFvXSh_Q1YnxGkpoWK1HF6hhy/it/u=2901227025,3571845194&fm=26&gp=0.jpg");
        homeBgRUL.add("https://ss2.bdstatic.com/70cFvnSh_Q1YnxGkpoWK1HF6hhy/it/u=3691782985,1659077477&fm=26&gp=0.jpg");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Uses mRefreshLayout, which only initView assigns, so it must be called after initView.
     */
    @Override
    public void setListener() {

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Waits 500 ms before checking connectivity. BaseFragment's Handler runs it on the
                // main thread and drops it when the view is destroyed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Both branches call finishRefresh, so the spinner always stops. The
                        // online branch then re-requests data, and the list changes later when the
                        // response arrives.
                        if (isOnline() == false) {
                            AppToastMgr.shortToast(getActivity(), "网络错误");
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishRefresh();
                            initRv(type);
                        }

                    }
                }, 500);
            }
        });
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline
     * here, as does a network that exists but is not connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * The banner gets one image and one title, so it has a single page at position 0. The title is
     * read from MainActivityJava.bannerContent only now, so later changes to that static field
     * show only if initBanner runs again.
     */
    private void initBanner() {
        ArrayList<Integer> bannerList = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add(MainActivityJava.bannerContent);
        bannerList.add(R.mipmap.bg_home_top);
        mBanner.setBannerStyle(5);
        mBanner.setImageLoader(new MyLoader());
        mBanner.setImages(bannerList);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(titles);
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Position 0 is the only page, so every banner click opens
                        // BannerDetailActivity.
                        if (position == 0) {
                            Intent intent = new Intent(getActivity(), BannerDetailActivity.class);
                            startActivity(intent);
                        }
                    }
                }).start();
    }

    /**
     * The banner library hands each item from setImages to displayImage; here the items are
     * Integer resource ids, which Glide's load accepts directly.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Keys ll_shipin_05 and ll_shipin_06 open PptVideoDetailsActivity with a file name. Every
     * other listed key opens PPTVideoActivity01 with a string id, and ll_hot_04 and ll_job_02 pass
     * the same id. Any unmatched key, including the initial empty string, starts nothing.
     */
    public void startVidePPt() {
        switch (shipinType) {
            case "ll_shipin_01":
                StartAct("iqy_a_19rrh9s561");
                break;
            case "ll_shipin_02":
                StartAct("iqy_a_19rrh0te2l");
                break;
            case "ll_shipin_03":
                StartAct("iqy_a_19rrha5eoh");
                break;
            case "ll_shipin_04":
                StartAct("iqy_a_19rrhb3ddh");
                break;
            case "ll_shipin_05":
                StartActJson("ppt2016入门篇.json");
                break;
            case "ll_shipin_06":
                StartActJson("ppt2016进阶偏.json");
                break;
            case "ll_hot_01":
                StartAct("iqy_a_19rrh1nmad");
                break;
            case "ll_hot_02":
                StartAct("iqy_a_19rrhbkjjt");
                break;
            case "ll_hot_03":
                StartAct("iqy_a_19rrhbkj75");
                break;
            case "ll_hot_04":
                StartAct("iqy_a_19rrhavjv9");
                break;
            case "ll_job_01":
                StartAct("iqy_yccUKEbKZ8d");
                break;
            case "ll_job_02":
                StartAct("iqy_a_19rrhavjv9");
                break;
        }
    }

    // Opens the selected video only when no ad is pending
    private void seeAD() {
        // shipinType keeps the tapped key even when nothing starts here, so a later call to the
        // public startVidePPt opens that tile.
        if (!C.isStartAD) {
            startVidePPt();
        }
    }

    /**
     * The receiving activity reads the id under the extra key "id".
     */
    public void StartAct(String id) {
        Intent intent = new Intent(getActivity(), PPTVideoActivity01.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    /**
     * The file name travels under the extra key "type", not "id".
     */
    public void StartActJson(String fileName) {
        Intent intent = new Intent(getActivity(), PptVideoDetailsActivity.class);
        intent.putExtra("type", fileName);
        startActivity(intent);
    }

    /**
     * Each call sends a fresh request; when several responses arrive, the last successful
     * non-empty one decides the adapter shown.
     */
    private void initRv(String type) {
        getApp_home_list();
    }

}
