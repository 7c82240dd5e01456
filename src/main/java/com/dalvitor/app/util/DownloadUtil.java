/*
 * Downloads one URL into a directory on OkHttp's worker threads and reports progress, success or
 * failure through a listener. One shared instance holds one OkHttpClient, so all downloads share
 * its dispatcher and connection pool. Listener callbacks run on those worker threads, not on the
 * main thread.
 */
package com.dalvitor.app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    private final OkHttpClient client = new OkHttpClient();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(String url, String dir, OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file name is everything after the last slash, so a URL ending in /a.ppt is
                // saved as dir/a.ppt.
                File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                // try-with-resources closes the body on every path, including the early return for
                // a status outside 200 to 299.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // contentLength is -1 when the server sends no length; total then stays
                    // non-positive, and progress is reported as 0 throughout.
                    long total = body.contentLength();
                    long sum = 0;
                    int last = -1;
                    byte[] buf = new byte[8192];
                    int n;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            sum += n;
                            // Example: a sum of 1,000,000 over a total of 2,000,000 gives 50.
                            // Multiplying before dividing keeps whole-percent precision, and long
                            // arithmetic avoids overflow on large files.
                            int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                            // Progress only grows, so this sends each percent value once instead
                            // of once per 8 KB read.
                            if (percent != last) {
                                last = percent;
                                listener.onDownloading(percent);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Removes the partly written file before reporting failure.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                // Reached only after both streams have closed without an exception.
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
