/*
 * Small helpers: a short toast, and an installed-package check that relies on getPackageInfo
 * throwing NameNotFoundException for an unknown package.
 */
package com.dalvitor.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppUtil {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isPkgInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
