/*
 * Robolectric tests of list pages loaded over HTTP from the local test server: the home tab's
 * recommended-templates and tutorials pages, and the two Taobao bottom tabs. open switches tabs on
 * the single MainActivityJava kept in field a and waits for the expected row count. pull refreshes
 * or loads more and waits again, and tap checks which screen a click starts. Offline cases clear
 * the active network, and a second HttpServer sends faulty answers to show the Taobao lists keep
 * their rows.
 */
package com.dalvitor.app;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.activity.BannerDetailActivity;
import com.dalvitor.app.activity.HomePptListDetailActivity;
import com.dalvitor.app.activity.MbDetailActivity;
import com.dalvitor.app.activity.PPTVideoActivity01;
import com.dalvitor.app.activity.PptMaterialVideoActivity;
import com.dalvitor.app.activity.PptVideoDetailsActivity;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.app.net.Constant;
import com.dalvitor.common.base.H5Activity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemoteListsTest extends AppTestBase {
    /**
     * The main screen is shared by every open call within a test; page and list point at the most
     * recently opened tab.
     */
    private MainActivityJava a;
    private View page;
    private RecyclerView list;

    /** Home tab's top tab t, or bottom tab -b. */
    private void open(int t, int rv, int rows) throws Exception {
        // Reuses the running screen, so a second open switches tabs on it rather than starting a
        // new one.
        if (a == null) a = start(MainActivityJava.class, null);
        // A negative t selects bottom tab -t, whose fragment carries the tag "tab" + -t; otherwise
        // the page is whatever fills the home frame.
        if (t < 0) {
            ((ViewGroup) a.findViewById(R.id.tab_bottom_layout)).getChildAt(-t).performClick();
            idle();
            page = a.getSupportFragmentManager().findFragmentByTag("tab" + -t).getView();
        } else {
            ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(t).view.performClick();
            idle();
            page = a.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout_home).getView();
        }
        list = page.findViewById(rv);
        // Waits up to about 5 s for exactly rows items and then asserts, so a load ending on any
        // other count fails here.
        waitFor(() -> count() == rows);
        assertEquals(rows, count());
    }

    private int count() {
        // A list with no adapter counts as 0, which lets tests clear the adapter and wait for a
        // refresh to bind one again.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private View row(int i) {
        // Nothing is scrolled here, so only positions already laid out can be read.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private void pull(boolean more, int rows) throws Exception {
        SmartRefreshLayout s = page.findViewById(R.id.mRefreshLayout);
        if (more) s.autoLoadMore(); else s.autoRefresh();
        // Two seconds of looper time let the pull start and its indicator run; the count wait then
        // covers the network answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> count() == rows);
        assertEquals(rows, count());
    }

    private Intent tap(View v, Class<?> to) {
        v.performClick();
        idle();
        // Reads from the application, so it sees screens started by any activity.
        Intent i = nextStarted();
        assertEquals(to.getName(), i.getComponent().getClassName());
        return i;
    }

    private String clip() {
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void offline() {
        // Clears the active network, after which the tests expect the network-error toast.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void recommendedTemplatesPageRefreshAndOpen() throws Exception {
        // The first page holds 10 templates.
        open(0, R.id.mRecyclerView, 10);
        assertEquals(Arrays.asList("商务汇报模板01", "点击免费下载此模板"), texts(row(0)));
        pull(true, 20);
        // Refreshing drops back to the first 10.
        pull(false, 10);
        Intent i = tap(row(1), MbDetailActivity.class);
        // The second row (index 1) carries id 2 and its own title.
        assertEquals(2, i.getIntExtra("id", 0));
        assertEquals("年终总结模板02", i.getStringExtra("title"));
    }

    @Test
    public void recommendedTemplatesLastPageOfflineAndReturn() throws Exception {
        open(0, R.id.mRecyclerView, 10);
        // The count grows 10 + 10 + 6 = 26; the next load-more finds nothing and the count stays
        // 26.
        pull(true, 20);
        pull(true, 26);
        pull(true, 26);
        offline();
        // An offline refresh keeps the 26 rows and shows a network-error toast.
        pull(false, 26);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // Leaving for the tutorials page (12 rows) and coming back shows the first 10 templates
        // again.
        open(1, R.id.mRecyclerView3, 12);
        open(0, R.id.mRecyclerView, 10);
    }

    @Test
    public void tutorialsListRowTileBannerAndRefresh() throws Exception {
        open(1, R.id.mRecyclerView3, 12);
        // Each row shows its title, summary and click count.
        assertEquals(Arrays.asList("PPT排版的五个原则", "对齐、对比、重复、亲密与留白。", "78次点击"), texts(row(0)));
        WebView article = start(HomePptListDetailActivity.class, tap(row(0), HomePptListDetailActivity.class)).findViewById(com.dalvitor.common.R.id.web_view);
        // The article screen's WebView points at a page the server serves; it is fetched here to
        // check the article HTML.
        assertTrue(fetch(shadowOf(article).getLastLoadedUrl()).contains("<h1>PPT排版的五个原则</h1><p>左对齐让页面整齐"));
        // The video entry is found through a, not page. The started player's URI is fetched and
        // compared with the video file's bytes read as UTF-8.
        VideoView video = start(PPTVideoActivity01.class, tap(a.findViewById(R.id.ll_shipin_01), PPTVideoActivity01.class)).findViewById(R.id.video_view);
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/standin/data/files/v01.mp4")), StandardCharsets.UTF_8), fetch(shadowOf(video).getVideoURIString()));
        View banner = page.findViewById(R.id.mBanner);
        // The banner's first item view is the first child of its first child.
        tap(((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0), BannerDetailActivity.class);
        // Clearing the adapter makes count read 0, so the wait passes only once the refresh binds
        // 12 rows again.
        list.setAdapter(null);
        pull(false, 12);
    }

    @Test
    public void tutorialLessonsGiftAndOfflineRefresh() throws Exception {
        open(1, R.id.mRecyclerView3, 12);
        Intent i = tap(a.findViewById(R.id.ll_shipin_06), PptVideoDetailsActivity.class);
        // The lesson screen gets the name of a JSON file in its type extra.
        assertEquals("ppt2016进阶偏.json", i.getStringExtra("type"));
        // The lesson screen's content root is a ListView.
        ListView l = (ListView) ((ViewGroup) start(PptVideoDetailsActivity.class, i).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("PPT2016进阶篇", "1. 母版与版式设计"), texts(l).subList(0, 2));
        // Position 2 opens the second lesson, with its title and video URL.
        l.performItemClick(l.getChildAt(2), 2, 2);
        i = nextStarted();
        assertEquals(PptMaterialVideoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2. 动画与切换效果", i.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8848/files/v02.mp4", i.getStringExtra("url"));
        // The gift button also opens the banner screen.
        tap(a.findViewById(R.id.iv_lingqu), BannerDetailActivity.class);
        offline();
        list.setAdapter(null);
        // With the adapter cleared and the device offline, the list stays at 0 rows and a
        // network-error toast appears.
        pull(false, 0);
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taobaoPicksCopyAndOpen() throws Exception {
        // Bottom tab 3 lists 7 picks.
        open(-3, R.id.mRecyclerView, 7);
        assertEquals(Arrays.asList("商务PPT模板会员月卡", "¥9.9"), texts(row(0)));
        // Without the Taobao app, a tap opens the item page in H5Activity, copies the row's short
        // link and shows the toast checked below.
        assertEquals("https://item.taobao.com/item.htm?id=1001", tap(row(0), H5Activity.class).getStringExtra("url"));
        assertEquals("https://m.tb.cn/h.1001", clip());
        assertEquals("您还没有安装淘宝客户端！", ShadowToast.getTextOfLatestToast());
        // Once the app is installed, a tap launches that package instead and still copies the
        // link.
        installTaobao();
        open(-4, R.id.mRecyclerView, 6);
        assertEquals(Arrays.asList("精选图标素材库", "¥9.9"), texts(row(0)));
        row(1).performClick();
        assertEquals("com.taobao.taobao", nextStarted().getComponent().getPackageName());
        assertEquals("https://m.tb.cn/h.1009", clip());
    }

    @Test
    public void taobaoOtherBranchesAndRefresh() throws Exception {
        // Covers the same branches with the tabs in the other order: tab 4's first row without the
        // app, then tab 3's second row with it.
        open(-4, R.id.mRecyclerView, 6);
        assertEquals("https://item.taobao.com/item.htm?id=1008", tap(row(0), H5Activity.class).getStringExtra("url"));
        assertEquals("您还没有安装淘宝客户端！", ShadowToast.getTextOfLatestToast());
        list.setAdapter(null);
        pull(false, 6);
        installTaobao();
        open(-3, R.id.mRecyclerView, 7);
        row(1).performClick();
        assertEquals("com.taobao.taobao", nextStarted().getComponent().getPackageName());
        assertEquals("https://m.tb.cn/h.1002", clip());
        list.setAdapter(null);
        pull(false, 7);
    }

    /**
     * Holds the status and body the faulty server sends; the test thread writes it and the
     * server's thread reads it, hence volatile.
     */
    private volatile String[] answer;
    /**
     * Counts the responses the faulty server has finished, so the test can wait for the one its
     * pull caused.
     */
    private final AtomicInteger answered = new AtomicInteger();

    @Test
    public void taobaoBadAnswersKeepTheList() throws Exception {
        // Port 0 takes any free port, read back below through getAddress.
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", ex -> {
            byte[] b = answer[1].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, as for the empty answer.
            ex.sendResponseHeaders(Integer.parseInt(answer[0]), b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
            answered.incrementAndGet();
        });
        bad.start();
        // The static base address is pointed at the faulty server and restored in finally, since
        // it outlives the test.
        String real = Constant.mengDouUrl;
        try {
            for (int t : new int[]{-3, -4}) {
                Constant.mengDouUrl = real;
                // Each tab first loads its rows from the real server.
                open(t, R.id.mRecyclerView, t == -3 ? 7 : 6);
                Constant.mengDouUrl = "http://127.0.0.1:" + bad.getAddress().getPort() + "/";
                // The three faulty answers are a server error, a body that is not JSON, and an
                // empty body.
                for (String[] a : new String[][]{{"500", "error"}, {"200", "not json"}, {"200", ""}}) {
                    answer = a;
                    int n = answered.get();
                    pull(false, t == -3 ? 7 : 6);
                    // pull returns once the old count matches, so this waits for the faulty
                    // response itself. The 300 ms sleep and the idle then let the app handle it
                    // before the count is checked.
                    waitFor(() -> answered.get() > n);
                    Thread.sleep(300);
                    idle();
                    assertEquals(t == -3 ? 7 : 6, count());
                }
            }
        } finally {
            Constant.mengDouUrl = real;
            bad.stop(0);
        }
    }

    /**
     * Registers com.taobao.taobao with a MAIN/LAUNCHER activity, so the package manager reports it
     * installed and can resolve a launch intent for it.
     */
    private void installTaobao() {
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        PackageInfo p = new PackageInfo();
        p.packageName = "com.taobao.taobao";
        pm.installPackage(p);
        ComponentName c = new ComponentName(p.packageName, "com.taobao.Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(c, f);
    }
}
