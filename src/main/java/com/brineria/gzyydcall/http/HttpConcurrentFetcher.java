package com.brineria.gzyydcall.http;

import android.os.Handler;
import android.os.Looper;

import com.brineria.gzyydcall.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.storage.AudioConverter;

/**
 * 并发请求：在线程池中发送请求，结果在主线程回调。
 * The address goes through RequestParams.rewriteUrl, so the gzyydcall.server setting applies.
 */
public class HttpConcurrentFetcher {
    public static HttpConcurrentFetcher instance;

    public ExecutorService executor;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public enum HttpFetcherError { NETWORK, SERVER }

    public interface FetchCallback {
        void onFetchComplete(int requestId, String url, JSONArray arrayResp, String strResp, byte[] byteResp);

        void onFetchError(HttpFetcherError result, String errorMessage);
    }

    public static synchronized HttpConcurrentFetcher getInstance() {
        if (instance == null) {
            instance = new HttpConcurrentFetcher();
        }
        return instance;
    }

    public void checkExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(4);
        }
    }

    /** 应用商店清单（签名 v3 接口），requestId 作为 funcid 发送 */
    public void marketapp(String requestId, FetchCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(MyApplication.appState.pageIndex));
        map.put("appid", "com.example.studyapp");
        map.put("appversion", String.valueOf(106013));
        map.put("api", "3");
        map.put("time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
        map.put("funcid", requestId);
        map.put("nonce", AudioConverter.randomString(8));
        try {
            map.put("signal", AudioConverter.sign(map, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(Integer.parseInt(requestId), "https://app.service.example/v3/Ufiles/marketapp", map.get("nonce"),
                new HttpParameterData("JsonData=" + URLEncoder.encode(new JSONObject(map).toString(), StandardCharsets.UTF_8)), callback);
    }

    /** The reply [status, message, funcid, nonce, payload] must echo the request's id and nonce. */
    public void post(final int requestId, final String url, final String nonce, final HttpParameterData param, final FetchCallback callback) {
        executor.execute(() -> {
            final HttpRetData ret = fetch(url, param);
            handler.post(() -> {
                if (!ret.err_msg.isEmpty()) {
                    callback.onFetchError(HttpFetcherError.NETWORK, ret.err_msg);
                    return;
                }
                try {
                    JSONArray reply = new JSONArray(ret.content);
                    if (reply.optInt(0, -1) != 0 || reply.optInt(2) != requestId || !nonce.equals(reply.optString(3))) {
                        callback.onFetchError(HttpFetcherError.SERVER, reply.optString(1));
                        return;
                    }
                    callback.onFetchComplete(requestId, url, reply.optJSONArray(4), ret.content, ret.databuffer);
                } catch (JSONException e) {
                    callback.onFetchError(HttpFetcherError.SERVER, "解析数据错误。");
                }
            });
        });
    }

    public static HttpRetData fetch(String url, HttpParameterData param) {
        HttpRetData ret = new HttpRetData();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(RequestParams.rewriteUrl(url)).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(param.parameterString.getBytes(StandardCharsets.UTF_8));
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                ret.err_msg = conn.getResponseCode() + " " + conn.getResponseMessage();
                return ret;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
            }
            ret.databuffer = buf.toByteArray();
            ret.content = new String(ret.databuffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ret.err_msg = String.valueOf(e.getMessage());
        }
        return ret;
    }
}
