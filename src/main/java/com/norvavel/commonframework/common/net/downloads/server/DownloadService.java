/*
 * An Android service that downloads one file per start request on its own thread with OkHttp,
 * writing to the directory and name given in the intent extras. Progress goes to the single static
 * listener once for each new whole percentage, together with an average speed. Success or failure,
 * and then the stop for that start, are posted to the main thread in that order. A failed download
 * deletes the partial file.
 */
package com.norvavel.commonframework.common.net.downloads.server;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 下载文件（版本更新 apk）：file_address 目录 + file_name_str 文件名，来源 download_url_str。
 * Progress is reported from the worker thread; onNext / onError run on the main thread, after the
 * last progress report.
 */
public class DownloadService extends Service {

    public interface ProgressListeners {
        /**
         * @param progress           0-100
         * @param totalFileSizeLongs 文件总大小（字节）
         */
        void progressListeners(int progress, String fileNames, String DnSpeed, long totalFileSizeLongs);

        void onNext(Object fileName, String updatePath);

        void onError(String errMessage, Throwable e);
    }

    /**
     * Static, so one listener serves every download; setting another one replaces it, and null
     * silences all callbacks.
     */
    private static ProgressListeners progressListeners;

    public static void setProgressListeners(ProgressListeners listeners) {
        progressListeners = listeners;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // With no intent there is nothing to download, so only this start id is stopped.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String dir = intent.getStringExtra("file_address");
        final String url = intent.getStringExtra("download_url_str");
        final String fileName = intent.getStringExtra("file_name_str");
        // The network call blocks, so it runs off the main thread. Each start gets its own thread
        // and start id, so several downloads can run at once.
        new Thread(() -> download(dir, url, fileName, startId)).start();
        return START_NOT_STICKY;
    }

    private void download(String dir, String url, final String fileName, final int startId) {
        final File file = new File(dir, fileName);
        try {
            Request request = new Request.Builder().url(url).build();
            try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // A response outside 2xx becomes an IOException, so the catch block handles it
                    // like any other failure and deletes the file.
                    throw new IOException("HTTP " + response.code());
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the server sends no length; progress then stays 0 until
                // the final report.
                long total = body.contentLength();
                // The result of mkdirs is not checked; if the directory cannot be made, opening
                // the output stream fails and goes to the catch block.
                file.getParentFile().mkdirs();
                long done = 0;
                int last = -1;
                long start = SystemClock.elapsedRealtime();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // The arithmetic is done in long, so large files do not overflow. For
                        // example, 3,000,000 of 6,000,000 bytes gives 50.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Reports only when the whole percentage changes, so a download of known
                        // size sends at most 101 reports however many 8 KB chunks arrive.
                        if (progress != last) {
                            last = progress;
                            report(progress, fileName, done, start, total);
                        }
                    }
                }
                // 大小未知时以实际写入为准
                if (last != 100) {
                    // Reached when the size was unknown or the percentage never hit 100; the bytes
                    // actually written stand in as the total.
                    report(100, fileName, done, start, done);
                }
            }
            final String path = file.getAbsolutePath();
            handler.post(() -> {
                if (progressListeners != null) {
                    progressListeners.onNext(fileName, path);
                }
            });
        } catch (final Exception e) {
            // The file may not exist yet if the failure came before the output stream was opened.
            file.delete();
            handler.post(() -> {
                if (progressListeners != null) {
                    progressListeners.onError(e.getMessage(), e);
                }
            });
        } finally {
            // Posted after the success or error post, so the listener runs before the stop.
            // stopSelf(startId) stops the service only if no later start has arrived.
            handler.post(() -> stopSelf(startId));
        }
    }

    private void report(int progress, String fileName, long done, long start, long total) {
        if (progressListeners != null) {
            // Elapsed time is floored at 1 ms to avoid dividing by zero on the first chunk. For
            // example, 512,000 bytes in 2,000 ms gives 512000*1000/1024/2000 = 250.0KB/s.
            long ms = Math.max(1, SystemClock.elapsedRealtime() - start);
            // Locale.US keeps the decimal separator a dot whatever the device language.
            String speed = String.format(Locale.US, "%.1fKB/s", done * 1000f / 1024f / ms);
            progressListeners.progressListeners(progress, fileName, speed, total);
        }
    }
}
