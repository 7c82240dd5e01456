/*
 * Hosts the home screen: a title bar whose right text opens VipDetailActivity, a search row that
 * opens SearchActivity, and three scrollable tabs that swap child fragments into
 * mFrameLayout_home. initView creates the three child fragments once, shows FragmentHome01 first,
 * then inTopList builds the tabs from TopList and routes each selection by its text. getInfo posts
 * a multipart form on a background thread and only logs the response.
 */
package com.dalvitor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.dalvitor.app.R;
import com.dalvitor.app.activity.C;
import com.dalvitor.app.activity.SearchActivity;
import com.dalvitor.app.activity.VipDetailActivity;
import com.dalvitor.common.base.BaseFragment;
import com.dalvitor.common.bean.LeftListBean;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {
    private View rootView;
    /**
     * The three tab fragments are created once in initView and reused, so every tab switch shows
     * the same instances.
     */
    private FragmentHome01 fragmentHome01;
    private TxtFragment pptHomeFragment;
    private PPTMaterialFragment mPPTMaterialFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, null, true);
        return rootView;
    }

    TabLayout mTabLayout;
    /**
     * Tab definitions in display order; only their titles are read in this class.
     */
    private ArrayList<LeftListBean> TopList= new ArrayList<>();

    @Override
    public void initView() {

        CommonTitleBar titleBarview = rootView.findViewById(org.devio.hi.ui.R.id.titleBar);
        // The VIP entry is visible only when C.VIP is true; its click listener is set regardless,
        // but a gone view cannot be tapped.
        if (C.VIP){
            titleBarview.getRightTextView().setVisibility(View.VISIBLE);
        }else {
            titleBarview.getRightTextView().setVisibility(View.GONE);
        }
        titleBarview.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                startActivity(intent);
            }
        });

        mTabLayout = rootView.findViewById(R.id.tablayout);

        pptHomeFragment = new TxtFragment();
        fragmentHome01 = new FragmentHome01();
        mPPTMaterialFragment = new PPTMaterialFragment();

        TopList.add(new LeftListBean("PPT模板推荐","1",true));
        TopList.add(new LeftListBean("PPT图文教程","2",false));
        TopList.add(new LeftListBean("PPT素材下载","3",false));

        // The first tab is selected automatically when added, and the listener is attached only
        // after the tabs exist, so no selection callback fires for it; this direct commit shows
        // its fragment instead. The activity's fragment manager is used, so the children are not
        // child fragments of this one.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mFrameLayout_home, fragmentHome01)
                .commit();


        inTopList();

        rootView.findViewById(R.id.ll_sousuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

    }

    private void inTopList() {
        for (int i = 0; i < TopList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // The index is stored as the tag, but selection routing below compares tab text
            // instead.
            tab.setTag(i);
            tab.setText(TopList.get(i).getTitle());
            mTabLayout.addTab(tab);
        }
        // 去掉底部选中指示器
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // 给tab设置选中事件
        mTabLayout.setOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Routing depends on exact title matches with the TopList entries; renaming a
                // title there without changing these comparisons leaves that tab showing nothing
                // new.
                String title = tab.getText().toString();
                if (title.equals("PPT模板推荐")){
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.mFrameLayout_home, fragmentHome01)
                            .commit();
                }
                if (title.equals("PPT图文教程")){
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.mFrameLayout_home, pptHomeFragment)
                            .commit();
                }
                if (title.equals("PPT素材下载")){
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.mFrameLayout_home, mPPTMaterialFragment)
                            .commit();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // 未选中的tab调用
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 重复选中的tab调用
            }
        });

    }

    /**
     * 在子线程中以POST方式请求素材列表
     */
    private void getInfo() {
        // A separate thread is needed because OkHttp's execute blocks, and Android rejects network
        // calls on the main thread.
        new Thread(downloadRun).start();
    }

    Runnable downloadRun = new Runnable() {
        @Override
        public void run() {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .build();
            MediaType mediaType = MediaType.parse("text/plain");
            // Sends form fields asking for the first 15 entries starting at index 0, with free set
            // to true and an empty typeCode.
            MultipartBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("typeCode","")
                    .addFormDataPart("backendQuery","false")
                    .addFormDataPart("free","true")
                    .addFormDataPart("startIndex","0")
                    .addFormDataPart("pageSize","15")
                    .addFormDataPart("draw","1")
                    .build();
            Request request = new Request.Builder()
                    .url("http://203.0.113.10:8200/apis/common/media/findMediaByPage.json")
                    .method("POST", body)
                    .build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
                // The body is read as a string only to be logged; nothing is parsed or shown.
                Log.e("PPT接口",response.body().string());
            } catch (IOException e) {
                e.printStackTrace();
            }



        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
