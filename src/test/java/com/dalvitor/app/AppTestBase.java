package com.dalvitor.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dalvitor.common.util.LiveDataBus;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once, on the server setting's default address, which the bundled data names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // Runs once, when the first test class loads. If the server cannot start, this class fails
        // to initialise and no test that extends it runs.
        try {
            StandInServer.start(8848);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Controllers are kept in start order. leave() destroys them newest first and empties the
     * list.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * ARouter, Glide, the FileProvider and the LiveDataBus keep their state in statics across tests, tied to an earlier
     * test's application and screens. The test's screens are destroyed first, which clears their Glide requests, so that
     * none starts on the torn-down Glide. ARouter's destroy() only works in debug mode, which is then closed again.
     */
    @After
    public void resetLibraries() throws ReflectiveOperationException {
        // Destroys the screens without moving the clock on, and before Glide is torn down.
        leave(Duration.ZERO);
        Glide.tearDown();
        // These are private statics, found by name. If a library renames one, the teardown throws
        // and the test fails.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        java.lang.reflect.Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((java.util.Map<?, ?>) bus.get(LiveDataBus.Companion.get())).clear();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        java.lang.reflect.Field debuggable = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("debuggable");
        debuggable.setAccessible(true);
        debuggable.setBoolean(null, false);
    }

    /**
     * Runs the activity from create through resume, then drains the main looper so that posted
     * work is done before the test reads the screen. The controller is kept so the teardown can
     * destroy it.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /** The user leaves the test's screens; then the main looper runs what falls due in that time. */
    protected static void leave(Duration time) {
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
        started.clear();
        // With Duration.ZERO this runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (network, threads) finish and the main looper run what it posted. */
    protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, which is about 5 seconds. It returns without
        // failing if the condition never holds, so callers assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** What the stand-in server answers at that address. */
    protected static String fetch(String url) throws IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The texts of the shown TextViews under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) return out;
        // TextViews with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
