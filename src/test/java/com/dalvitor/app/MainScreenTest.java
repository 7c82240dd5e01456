/*
 * Tests MainActivityJava's bottom navigation and screen-level behaviour: which fragment shows in
 * the main container, leaving while a refresh runs, the flag extra and recreation, double-back to
 * leave, and the storage permission request. shown lists the visible fragments in the container,
 * so each check expects exactly one.
 */
package com.dalvitor.app;

import static android.Manifest.permission.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.dalvitor.app.fragment.*;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.fragment.MineFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTestBase {
    /**
     * Returns the fragments in fl_container that are not hidden; switching tabs hides pages rather
     * than removing them.
     */
    private static List<Class<?>> shown(FragmentActivity a) {
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.fl_container && !f.isHidden()) out.add(f.getClass());
        return out;
    }

    @Test
    public void bottomTabsShowTheirPages() {
        MainActivityJava a = start(MainActivityJava.class, null);
        ViewGroup tabs = a.findViewById(R.id.tab_bottom_layout);
        assertEquals(asList("首页", "模板", "资源", "淘宝", "精选", "我的"), texts(tabs));
        assertEquals(asList(HomeFragment.class), shown(a));
        Class<?>[] pages = {HomeFragment.class, TemplateFragment.class, ResourceFragment.class,
                TaoBaoPPTFragment.class, TaoBaoPPTFragment2.class, MineFragment.class};
        // Walking from 5 down to 0 makes every click change the page, ending on the first.
        for (int i = 5; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            idle();
            assertEquals(asList(pages[i]), shown(a));
        }
        // All six pages stay added once visited.
        assertEquals(6, a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_container).count());
    }

    @Test
    public void leavingWhileAPageRefreshesIsQuiet() {
        // Bottom tabs 1 to 4, then the home page's three top tabs.
        for (int page = 1; page <= 7; page++) {
            MainActivityJava a = start(MainActivityJava.class, null);
            // Pages 1 to 4 are bottom-tab indexes; pages 5 to 7 map to top tabs 0 to 2.
            if (page <= 4) ((ViewGroup) a.findViewById(R.id.tab_bottom_layout)).getChildAt(page).performClick();
            else ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(page - 5).view.performClick();
            idle();
            Fragment f = page <= 4 ? a.getSupportFragmentManager().findFragmentByTag("tab" + page)
                    : a.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout_home);
            SmartRefreshLayout l = f.getView().findViewById(R.id.mRefreshLayout);
            // A first load that answers during the pull closes it, so the pull is made again.
            for (int i = 0; i < 100 && l.getState() != RefreshState.Refreshing; i++) {
                // Only a closed indicator is pulled again. The loop runs at most 100 ticks of 10
                // ms, about 1 s of looper time.
                if (l.getState() == RefreshState.None) l.autoRefresh();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertEquals(RefreshState.Refreshing, l.getState());
            // Destroys the screen mid-refresh and runs one second of looper time, so a late answer
            // reaches a destroyed page; any exception raised there fails the test.
            leave(Duration.ofSeconds(1));
        }
    }

    @Test
    public void flagTwoPicksResourcesAndTabSurvivesRecreate() {
        // Built directly rather than through start, so the controller can deliver new intents and
        // recreate.
        ActivityController<MainActivityJava> c = Robolectric.buildActivity(MainActivityJava.class).setup();
        // flag 1 keeps the home page; flag 2 below switches to resources.
        c.newIntent(new Intent().putExtra("flag", 1));
        idle();
        assertEquals(asList(HomeFragment.class), shown(c.get()));
        c.newIntent(new Intent().putExtra("flag", 2));
        idle();
        assertEquals(asList(ResourceFragment.class), shown(c.get()));
        // Recreation keeps the resources page instead of falling back to home.
        c.recreate();
        idle();
        assertEquals(asList(ResourceFragment.class), shown(c.get()));
    }

    @Test
    public void backTwiceWithinTwoSecondsMovesToBack() throws Exception {
        MainActivityJava a = start(MainActivityJava.class, null);
        // This static is set to "0" for the test and back to "-1" in finally, since it outlives
        // the test.
        MainActivityJava.IsStartBack = "0";
        try {
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            a.dispatchKeyEvent(back);
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            int n = ShadowToast.shownToastCount();
            // 2100 ms of real time puts the second press past the 2 s window, so it shows the
            // toast again instead of leaving.
            Thread.sleep(2100);
            a.dispatchKeyEvent(back);
            assertEquals(n + 1, ShadowToast.shownToastCount());
            assertFalse(shadowOf(a).isTaskMovedToBack());
            // The third press comes straight after the second, inside the window, so the task
            // moves to back.
            a.dispatchKeyEvent(back);
            assertTrue(shadowOf(a).isTaskMovedToBack());
        } finally {
            MainActivityJava.IsStartBack = "-1";
        }
    }

    @Test
    public void asksStoragePermissionUnlessGranted() {
        MainActivityJava a = start(MainActivityJava.class, null);
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        // Request code 100, with both permissions in this order.
        assertEquals(100, r.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, MOUNT_UNMOUNT_FILESYSTEMS}, r.requestedPermissions);
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED: the first permission is granted
        // and the second denied.
        a.onRequestPermissionsResult(100, r.requestedPermissions, new int[]{0, -1});
        // The screen logs one line per permission under this tag; the last two belong to this
        // result.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AddressBook");
        assertEquals("权限" + WRITE_EXTERNAL_STORAGE + "申请成功", logs.get(logs.size() - 2).msg);
        assertEquals("权限" + MOUNT_UNMOUNT_FILESYSTEMS + "申请失败", logs.get(logs.size() - 1).msg);
        // With write storage granted, a new screen requests nothing, although the mount permission
        // is still not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(start(MainActivityJava.class, null)).getLastRequestedPermission());
    }
}
