package com.dalvitor.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Not a test: the README's start command. Creates the launcher activity and prints what its first screen shows. */
public class StartApp extends AppTestBase {
    @Test
    public void run() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dalvitor.app");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity activity = start(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
        waitFor(() -> false);
        System.out.println("Stand-in server: " + com.dalvitor.common.net.http.HttpFactory.BASE_URL);
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        for (String text : texts(activity.getWindow().getDecorView())) System.out.println("  " + text);
    }
}
