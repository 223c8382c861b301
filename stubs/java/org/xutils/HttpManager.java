// Stand-in for xUtils3's org.xutils.HttpManager (x.http()): GET/POST with HttpURLConnection on a worker
// thread, callbacks on the main thread. POST bodies are form-urlencoded, or multipart/form-data when
// setMultipart(true) or a File is added. Replies outside 2xx end in onError(HttpException).
package org.xutils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A final class here, while xUtils3's HttpManager is an interface whose implementation x.http()
 * returns.
 */
public final class HttpManager {
    /**
     * An unbounded pool, so every request starts at once; xUtils3 queues HTTP tasks on a priority
     * executor of a few threads.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Results are always String here, unlike xUtils3, whose get and post are generic in the result
     * type.
     */
    public Callback.Cancelable get(RequestParams params, Callback.CommonCallback<String> callback) {
        return request("GET", params, callback);
    }

    public Callback.Cancelable post(RequestParams params, Callback.CommonCallback<String> callback) {
        return request("POST", params, callback);
    }

    private Callback.Cancelable request(String method, RequestParams params, Callback.CommonCallback<String> callback) {
        Task task = new Task();
        EXECUTOR.execute(() -> {
            String result = null;
            Throwable error = null;
            try {
                result = new String(send(method, params), StandardCharsets.UTF_8);
            } catch (Throwable e) {
                error = e;
            }
            String r = result;
            Throwable ex = error;
            MAIN.post(() -> deliver(task, callback, r, ex));
        });
        return task;
    }

    static <T> void deliver(Task task, Callback.CommonCallback<T> callback, T result, Throwable ex) {
        if (callback == null) return;
        try {
            if (task.cancelled) {
                callback.onCancelled(new Callback.CancelledException("cancelled by user"));
            } else if (ex != null) {
                callback.onError(ex, false);
            } else {
                try {
                    callback.onSuccess(result);
                } catch (Throwable e) {
                    Log.e("x.http", "onSuccess failed", e);
                    callback.onError(e, true);
                }
            }
        } finally {
            callback.onFinished();
        }
    }

    /** Sends the request to the (rewritten) URL and returns the reply body; throws HttpException outside 2xx. */
    static byte[] send(String method, RequestParams params) throws IOException {
        String url = RequestParams.rewriteUrl(params.getUri());
        boolean multipart = params.isMultipart();
        StringBuilder form = new StringBuilder();
        for (Object[] p : params.getBodyParams()) {
            if (p[1] instanceof File) multipart = true;
            else {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : (String) p[1], "UTF-8"));
            }
        }
        if ("GET".equals(method) && form.length() > 0) url += (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(params.getConnectTimeout());
        conn.setReadTimeout(params.getReadTimeout());
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
            if (multipart) {
                String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = conn.getOutputStream()) {
                    for (Object[] p : params.getBodyParams()) {
                        StringBuilder head = new StringBuilder("--").append(boundary)
                                .append("\r\nContent-Disposition: form-data; name=\"").append(p[0]).append('"');
                        if (p[1] instanceof File) {
                            head.append("; filename=\"").append(((File) p[1]).getName())
                                    .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                            try (InputStream in = new FileInputStream((File) p[1])) {
                                copy(in, out);
                            }
                        } else {
                            head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
                                    .append(p[1] == null ? "" : p[1]);
                            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                        }
                        out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                    }
                    out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                HttpException ex = new HttpException(code, conn.getResponseMessage());
                InputStream err = conn.getErrorStream();
                if (err != null) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (InputStream in = err) {
                        copy(in, buf);
                    }
                    ex.setResult(buf.toString("UTF-8"));
                }
                throw ex;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                copy(in, buf);
            }
            return buf.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
    }

    static final class Task implements Callback.Cancelable {
        volatile boolean cancelled;

        /** The request still runs; its callback then gets onCancelled instead of the result. */
        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
