/*
 * Robolectric tests of the list pages the local test server feeds: the template tab, the material
 * page under the home tab, the resource tab, and the download screen. Each test starts
 * MainActivityJava through tab or materials, which keep it in field a. Rows are read with count
 * and row, pages are moved with pull, and taps are followed through tap to the next screen started
 * from a. AppTestBase destroys the started screens and resets library state after each test.
 */
package com.dalvitor.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvitor.app.activity.DownloadLIstActivity;
import com.dalvitor.app.activity.PptMaterialVideoActivity;
import com.dalvitor.app.activity.ResourceDetailActivity;
import com.dalvitor.app.lly.MainActivityJava;
import com.dalvitor.common.net.http.HttpFactory;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BundledListsTest extends AppTestBase {
    /**
     * HttpFactory's base address, which the missing-file test appends file paths to.
     */
    static final String S = HttpFactory.BASE_URL;
    MainActivityJava a;

    /**
     * Starts a fresh main screen, clicks bottom tab i and returns the view of the fragment tagged
     * "tab" + i. The idle lets the click's fragment transaction commit before the lookup.
     */
    View tab(int i) {
        a = start(MainActivityJava.class, new Intent());
        ((ViewGroup) a.findViewById(R.id.tab_bottom_layout)).getChildAt(i).performClick();
        idle();
        return a.getSupportFragmentManager().findFragmentByTag("tab" + i).getView();
    }

    /**
     * The material page is bottom tab 0 followed by the home page's third top tab (index 2), read
     * from the home frame once the swap has run.
     */
    View materials() {
        tab(0);
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).view.performClick();
        idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout_home).getView();
    }

    /**
     * Counts adapter rows, not laid-out children, so rows scrolled out of view still count.
     */
    static int count(View root, int rv) {
        return ((RecyclerView) root.findViewById(rv)).getAdapter().getItemCount();
    }

    /**
     * Scrolling first and letting 100 ms of looper time pass lays the position out. Without that,
     * findViewHolderForAdapterPosition returns null for off-screen rows and itemView throws.
     */
    static View row(View root, int rv, int pos) {
        RecyclerView v = root.findViewById(rv);
        v.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return v.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Pulls up (more) or down, waits; the indicator must close. */
    static void pull(View root, boolean more) {
        SmartRefreshLayout l = root.findViewById(R.id.mRefreshLayout);
        if (more) l.autoLoadMore(); else l.autoRefresh();
        // Three seconds covers the load and the indicator closing; RefreshState.None afterwards
        // shows the pull finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(RefreshState.None, l.getState());
    }

    /**
     * Returns the next screen started from a, or null when the click started none.
     */
    Intent tap(View v) {
        v.performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the row's thumbnail to be drawn from the stand-in server. */
    static void thumbnailShows(View row) throws Exception {
        ImageView v = row.findViewById(R.id.picUrl);
        // Polls up to 100 times, 50 ms apart (about 5 s), idling each time so the image loader's
        // result can be posted and set.
        waitFor(() -> v.getDrawable() != null);
        assertNotNull(v.getDrawable());
    }

    @Test
    public void templateTapDownloadsAndOpensPpt() throws Exception {
        View r = tab(1);
        // Shows 11 categories on the left and a first page of 10 templates on the right.
        assertEquals(11, count(r, R.id.mRecyclerView_left));
        assertEquals(10, count(r, R.id.mRecyclerView_right));
        assertEquals(Arrays.asList("商务汇报模板1", "点击免费下载此模板"), texts(row(r, R.id.mRecyclerView_right, 0)));
        thumbnailShows(row(r, R.id.mRecyclerView_right, 0));
        Intent i = tap(row(r, R.id.mRecyclerView_right, 0));
        assertEquals(DownloadLIstActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("商务汇报模板1", i.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8848/files/p01.png", i.getStringExtra("img"));
        // download returns only after its wait, so the toast, the progress and the file are
        // settled by the time they are checked.
        DownloadLIstActivity d = download(i);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, ((ProgressBar) d.findViewById(R.id.progress)).getProgress());
        File f = new File(d.getExternalFilesDir("ppt"), "t01.pptx");
        // The saved file must have the same length as the served file.
        assertEquals(new File("stubs/standin/data/files/t01.pptx").length(), f.length());
        // After a successful download, the screen opens the file itself through the app's
        // FileProvider content URI, typed as PowerPoint.
        i = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.ms-powerpoint", i.getType());
        assertEquals("content://com.dalvitor.app.fileProvider/ppt/t01.pptx", i.getDataString());
    }

    @Test
    public void templatePagesShowEveryItem() {
        View r = tab(1);
        // Pages hold 10, 10, then 5: the second pull adds 5 to reach 25, and the third finds
        // nothing more, so the count stays 25.
        for (int n : new int[]{20, 25, 25}) {
            pull(r, true);
            assertEquals(n, count(r, R.id.mRecyclerView_right));
        }
        // Choosing the second category restarts the right-hand list at 10 rows.
        tap(row(r, R.id.mRecyclerView_left, 1));
        assertEquals(10, count(r, R.id.mRecyclerView_right));
        assertEquals("免费模板下载", texts(row(r, R.id.mRecyclerView_right, 0)).get(0));
        pull(r, true);
        pull(r, true);
        // This category holds 13: one more page of 3, then a pull that adds nothing.
        assertEquals(13, count(r, R.id.mRecyclerView_right));
        // Refreshing drops the loaded pages back to the first 10.
        pull(r, false);
        assertEquals(10, count(r, R.id.mRecyclerView_right));
    }

    /**
     * Opens the download screen with the given extras, presses download, and waits up to about 5 s
     * until the progress text begins with "下载". Both download tests check their outcome from that
     * point.
     */
    DownloadLIstActivity download(Intent i) throws Exception {
        DownloadLIstActivity d = start(DownloadLIstActivity.class, i);
        d.findViewById(R.id.btn_download).performClick();
        TextView p = d.findViewById(R.id.tv_progress);
        waitFor(() -> p.getText().toString().startsWith("下载"));
        return d;
    }

    @Test
    public void downloadMissingFileFails() throws Exception {
        // The file name is absent on the server; the other extras are the ones the screen reads.
        DownloadLIstActivity d = download(new Intent(RuntimeEnvironment.getApplication(), DownloadLIstActivity.class)
                .putExtra("file", S + "files/none.pptx").putExtra("title", "T").putExtra("img", S + "files/p01.png"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // After the failure the button is usable again and no viewer is opened.
        assertTrue(d.findViewById(R.id.btn_download).isEnabled());
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void materialTapPlaysVideo() {
        View r = materials();
        // The first page holds 4 materials.
        assertEquals(4, count(r, R.id.mRecyclerView_right));
        Intent i = tap(row(r, R.id.mRecyclerView_right, 0));
        assertEquals(PptMaterialVideoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("倒计时素材1", i.getStringExtra("title"));
        assertEquals("http://127.0.0.1:8848/files/v01.mp4", i.getStringExtra("url"));
    }

    @Test
    public void materialGroupsAddUpAndStop() {
        View r = materials();
        // The count grows 4 + 5 + 6 = 15: the first two pulls add a page each, and the third adds
        // nothing.
        for (int n : new int[]{9, 15, 15}) {
            pull(r, true);
            assertEquals(n, count(r, R.id.mRecyclerView_right));
        }
        // Row 9, the tenth, shows only its title.
        assertEquals(Arrays.asList("倒计时素材10"), texts(row(r, R.id.mRecyclerView_right, 9)));
        pull(r, false);
        // Refreshing returns to the first page of 4.
        assertEquals(4, count(r, R.id.mRecyclerView_right));
    }

    @Test
    public void resourceRowOpensDetail() throws Exception {
        View r = tab(2);
        assertEquals(8, count(r, R.id.mRecyclerView_right));
        assertEquals(Arrays.asList("Photoshop CC 2019 安装包 PS修图必备软件", "下载量：1200"), texts(row(r, R.id.mRecyclerView_right, 0)));
        thumbnailShows(row(r, R.id.mRecyclerView_right, 0));
        Intent i = tap(row(r, R.id.mRecyclerView_right, 0));
        // The row hands the detail screen the name of a JSON file, not a URL.
        assertEquals("PSCC2019安装包.json", i.getStringExtra("json"));
        ResourceDetailActivity d = start(ResourceDetailActivity.class, i);
        String link = "http://127.0.0.1:8848/files/t01.pptx";
        // The detail screen shows the title, the subtitle, the link and the copy button's label,
        // in view order.
        assertEquals(Arrays.asList("Photoshop CC 2019 安装包", "PS修图必备软件", link, "复制链接"), texts(d.findViewById(android.R.id.content)));
        // Copy puts the shown link on the clipboard and confirms it with a toast.
        d.findViewById(R.id.btn_copy).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resourceRefreshAndMoreEnd() {
        View r = tab(2);
        // Refresh followed by load-more on a list whose first page holds everything: the count
        // stays 8 and no network-error toast appears.
        pull(r, false);
        pull(r, true);
        assertNotEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(8, count(r, R.id.mRecyclerView_right));
    }
}
