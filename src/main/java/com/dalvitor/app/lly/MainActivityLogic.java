/*
 * Drives the main screen's six bottom tabs. Each tab shows one fragment in fl_container, created
 * on its first visit. Other fragments are hidden rather than removed, so their state survives
 * switching. After recreation, fragments are found again by tag, and the saved index reselects the
 * same tab. The host supplies the fragment manager and views through ActivityProvider, and must
 * forward onSaveInstanceState.
 */
package com.dalvitor.app.lly;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvitor.app.R;
import com.dalvitor.app.fragment.HomeFragment;
import com.dalvitor.app.fragment.ResourceFragment;
import com.dalvitor.app.fragment.TaoBaoPPTFragment;
import com.dalvitor.app.fragment.TaoBaoPPTFragment2;
import com.dalvitor.app.fragment.TemplateFragment;
import com.dalvitor.common.fragment.MineFragment;

import org.devio.hi.ui.tab.bottom.HiTabBottomInfo;
import org.devio.hi.ui.tab.bottom.HiTabBottomLayout;

import java.util.ArrayList;
import java.util.List;

public class MainActivityLogic {
    private static final String SAVED_STATE_CURRENT_TAB_INDEX = "SAVED_STATE_CURRENT_TAB_INDEX";
    private final ActivityProvider activityProvider;
    private final HiTabBottomLayout hiTabBottomLayout;
    private final List<HiTabBottomInfo<?>> infoList = new ArrayList<>();
    /**
     * Matches infoList by index; an entry stays null until its tab is first shown.
     */
    private final Fragment[] fragments;
    private int currentItemIndex;

    public MainActivityLogic(ActivityProvider activityProvider, Bundle savedInstanceState) {
        this.activityProvider = activityProvider;
        String[] names = {"首页", "模板", "资源", "淘宝", "精选", "我的"};
        // This must keep the same length and order as names, because index i pairs a label with
        // its fragment class.
        Class<?>[] classes = {HomeFragment.class, TemplateFragment.class, ResourceFragment.class,
                TaoBaoPPTFragment.class, TaoBaoPPTFragment2.class, MineFragment.class};
        FragmentManager fm = activityProvider.getSupportFragmentManager();
        fragments = new Fragment[names.length];
        for (int i = 0; i < names.length; i++) {
            HiTabBottomInfo<Integer> info = new HiTabBottomInfo<>(names[i], 0xff666666, 0xffff8f00);
            info.fragment = classes[i];
            infoList.add(info);
            // The system restores added fragments after recreation, so looking them up by tag
            // reuses them instead of adding duplicates.
            fragments[i] = fm.findFragmentByTag("tab" + i);
        }
        hiTabBottomLayout = activityProvider.findViewById(R.id.tab_bottom_layout);
        hiTabBottomLayout.inflateInfo(infoList);
        hiTabBottomLayout.addTabSelectedChangeListener((index, prevInfo, nextInfo) -> showTab(index));
        // getInt returns 0 when the key is missing; the index must be valid for infoList.
        int index = savedInstanceState == null ? 0 : savedInstanceState.getInt(SAVED_STATE_CURRENT_TAB_INDEX);
        hiTabBottomLayout.defaultSelected(infoList.get(index));
    }

    private void showTab(int index) {
        currentItemIndex = index;
        FragmentManager fm = activityProvider.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = fm.getFragmentFactory().instantiate(getClass().getClassLoader(), infoList.get(index).fragment.getName());
            // The tag is tab plus the index, for example tab2 for the resources page, which is the
            // tag the constructor looks up after recreation.
            ft.add(R.id.fl_container, fragments[index], "tab" + index);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                continue;
            }
            // Hiding instead of removing keeps every visited fragment alive, so switching back
            // does not rebuild it.
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        // commit runs asynchronously and throws if called after the activity has saved its state.
        ft.commit();
    }

    public HiTabBottomLayout getHiTabBottomLayout() {
        return hiTabBottomLayout;
    }

    public List<HiTabBottomInfo<?>> getInfoList() {
        return infoList;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the index is saved; the fragment manager restores the fragments themselves.
        outState.putInt(SAVED_STATE_CURRENT_TAB_INDEX, currentItemIndex);
    }

    public interface ActivityProvider {
        FragmentManager getSupportFragmentManager();

        <T extends View> T findViewById(int id);
    }
}
