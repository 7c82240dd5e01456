/*
 * Reads a file from the app's assets into a UTF-8 string and rethrows any I/O failure as an
 * unchecked exception. getJson is static, so callers do not need the instance from get().
 */
package com.dalvitor.app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonGetUtil {
    private static final JsonGetUtil INSTANCE = new JsonGetUtil();

    public static JsonGetUtil get() {
        return INSTANCE;
    }

    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoding once at the end, not per chunk, keeps a multi-byte character split across
            // two 8 KB reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
