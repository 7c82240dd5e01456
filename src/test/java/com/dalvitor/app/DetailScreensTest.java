/*
 * Checks that detail screens show what their intent carries. Text screens are read with shows; web
 * screens are read with loaded, which reports the URL their WebView last loaded.
 */
package com.dalvitor.app;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.dalvitor.app.activity.*;
import com.dalvitor.app.fragment.TxtFragment;
import com.dalvitor.common.base.H5Activity;
import java.util.List;
import org.junit.Test;

public class DetailScreensTest extends AppTestBase {
    private static List<String> shows(Class<? extends Activity> type, Intent i) {
        return texts(start(type, i).findViewById(android.R.id.content));
    }

    private static String loaded(Class<? extends Activity> type, Intent i) {
        WebView w = start(type, i).findViewById(com.dalvitor.common.R.id.web_view);
        return shadowOf(w).getLastLoadedUrl();
    }

    @Test
    public void screensShowWhatTheyWereHanded() {
        Activity vip = start(VipDetailActivity.class, null);
        assertEquals("VIP会员", texts(vip.findViewById(android.R.id.content)).get(0));
        // launch starts the screen from vip; the recorded intent is then used to start a real
        // PptDetailActivity.
        PptDetailActivity.launch(vip, "42");
        assertEquals(asList("模板编号：42"), shows(PptDetailActivity.class, shadowOf(vip).getNextStartedActivity()));
        // Both extras appear, the title first.
        assertEquals(asList("商务汇报", "模板编号：7"), shows(MbDetailActivity.class, new Intent().putExtra("id", 7).putExtra("title", "商务汇报")));
        // Without extras, the banner screen loads the fixed URL TxtFragment exposes.
        assertEquals(TxtFragment.bannerUrl, loaded(BannerDetailActivity.class, null));
        assertEquals("http://127.0.0.1/a.html", loaded(H5Activity.class, new Intent().putExtra("url", "http://127.0.0.1/a.html")));
    }
}
