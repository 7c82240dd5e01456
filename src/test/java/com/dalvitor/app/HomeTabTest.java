/*
 * Tests the home tab of MainActivityJava. Its three top tabs swap the page held in the home frame,
 * and the search box opens SearchActivity. The title bar's right entry follows the static VIP
 * flag, and SearchActivity filters templates by the typed word.
 */
package com.dalvitor.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvitor.app.activity.*;
import com.dalvitor.app.fragment.*;
import com.dalvitor.app.lly.MainActivityJava;
import com.google.android.material.tabs.TabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTabTest extends AppTestBase {
    @Test
    public void topTabsSwapPagesAndSearchOpens() {
        MainActivityJava a = start(MainActivityJava.class, null);
        TabLayout tabs = a.findViewById(R.id.tablayout);
        assertEquals(asList("PPT模板推荐", "PPT图文教程", "PPT素材下载"), texts(tabs));
        // The first top tab's page is shown on start.
        assertTrue(page(a) instanceof FragmentHome01);
        Class<?>[] pages = {FragmentHome01.class, TxtFragment.class, PPTMaterialFragment.class};
        // The order 1, 2, 0 makes every click change the page, ending back on the first.
        for (int i : new int[]{1, 2, 0}) {
            tabs.getTabAt(i).view.performClick();
            idle();
            assertEquals(pages[i], page(a).getClass());
        }
        a.findViewById(R.id.ll_sousuo).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns whatever fragment currently fills the home frame.
     */
    private static Object page(MainActivityJava a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout_home);
    }

    @Test
    public void vipEntryOnlyWhenVip() {
        View right = ((CommonTitleBar) start(MainActivityJava.class, null).findViewById(R.id.titleBar)).getRightTextView();
        assertEquals(View.GONE, right.getVisibility());
        // C.VIP is static and outlives this test, so finally sets it back to false even when an
        // assertion fails.
        C.VIP = true;
        try {
            MainActivityJava a = start(MainActivityJava.class, null);
            right = ((CommonTitleBar) a.findViewById(R.id.titleBar)).getRightTextView();
            assertEquals(View.VISIBLE, right.getVisibility());
            // The right entry opens the VIP screen.
            right.performClick();
            assertEquals(VipDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            C.VIP = false;
        }
    }

    @Test
    public void searchFindsTemplatesByWordOrToasts() {
        SearchActivity s = start(SearchActivity.class, null);
        RecyclerView rv = s.findViewById(R.id.rv_search);
        search(s, "简历");
        // Three templates match the word.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(asList("个人简历模板3", "点击免费下载此模板"), texts(rv.getChildAt(0)));
        // getChildAt(0) is the first laid-out row, which is adapter position 0 while the list sits
        // at the top.
        rv.getChildAt(0).performClick();
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(DownloadLIstActivity.class.getName(), i.getComponent().getClassName());
        // Only the path endings are checked, leaving the base address open.
        assertTrue(i.getStringExtra("file").endsWith("/files/t03.pptx"));
        assertEquals("个人简历模板3", i.getStringExtra("title"));
        assertTrue(i.getStringExtra("img").endsWith("/files/p03.png"));
        // A word with no match empties the list and shows a toast.
        search(s, "火星");
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("没有找到相关模板", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the word, presses search and idles, so the results are bound before the caller reads
     * them.
     */
    private static void search(SearchActivity s, String word) {
        ((EditText) s.findViewById(R.id.et_search)).setText(word);
        s.findViewById(R.id.btn_search).performClick();
        idle();
    }
}
