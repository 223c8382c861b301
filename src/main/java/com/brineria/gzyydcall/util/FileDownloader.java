/*
 * Downloads files into a directory on a single background thread, one job after another. It can
 * also decode a downloaded picture and pass it to a callback on the main thread. getInstance
 * returns the shared object, and init must run before download or loadImage, because executor and
 * handler are null until then. Both jobs go through fetch.
 */
package com.brineria.gzyydcall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 文件下载：按顺序在后台线程下载到指定目录，图片解码后在主线程回调
 */
public class FileDownloader {
    public static FileDownloader instance;

    public ExecutorService executor;
    public Handler handler;

    public interface ImageCallback {
        void onLoaded(Bitmap bitmap, int position);
    }

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void init() {
        // Later calls keep the first executor, so queued jobs never spread across two threads.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public void download(final String url, final String dir, final String fileName) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                fetch(url, new File(dir, fileName));
            }
        });
    }

    /** The position is not known here; -1 is passed. */
    public void loadImage(final String url, final String dir, final String fileName, final ImageCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                // A file that is already on disk counts as success, so it is decoded without a new
                // download.
                if (fetch(url, file)) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    // The callback runs only when the fetch succeeds and the file decodes to a
                    // bitmap; otherwise nothing is called.
                    if (bitmap != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoaded(bitmap, -1);
                            }
                        });
                    }
                }
            }
        });
    }

    /** A file already there is kept; else it is written to "<name>.part" and renamed when complete. */
    public boolean fetch(String url, File file) {
        if (file.exists()) {
            return true;
        }
        // The download is written under the .part name first, so the target name only ever exists
        // for a complete file, and the existence check above never accepts a half-written one.
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(RequestParams.rewriteUrl(url)).openConnection();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            // The result of the rename is the result of the fetch.
            return part.renameTo(file);
        } catch (IOException e) {
            Log.e("FileDownloader", "下载失败: " + url, e);
            // Any IO failure, from opening the connection to writing the file, removes the partial
            // file and returns false.
            part.delete();
            return false;
        }
    }
}
