/*
 * Measures and clears Glide's disk cache. getCacheSize adds up the image_manager_disk_cache folder
 * recursively and formats the total. clearImageAllCache empties the cache on a new thread, then
 * posts key_clear_cache_success on LiveDataBus.
 */
package com.dalvitor.common.util;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

public class FileUtil {
    public static String getCacheSize(Context context) {
        double size = sizeOf(new File(context.getCacheDir(), "image_manager_disk_cache"));
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides until the size is below 1024 or the unit reaches GB: 3,145,728 bytes becomes
        // 3.0MB, and anything larger than that stays in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing folder, so a cache that does not exist counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static void clearImageAllCache(Context context) {
        // The application context outlives the screen, so the thread holds no reference to the
        // activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            // Glide requires clearDiskCache to run off the main thread; postValue can report from
            // this thread.
            Glide.get(app).clearDiskCache();
            LiveDataBus.Companion.get().with("key_clear_cache_success", Boolean.class).postValue(true);
        }).start();
    }
}
