/*
 * Sends signed JSON POSTs through xUtils' x.http() and checks every reply before handing it to a
 * FetchCallback. marketapp builds the signed field map, then calls post with its nonce. post
 * accepts a reply only when its status is 0 and it echoes the request id and nonce. Otherwise, or
 * on a parse or network failure, onFetchError is called. There is one lazily created shared
 * instance with no other state.
 */
package com.brineria.gzyydcall.http;

import com.brineria.gzyydcall.application.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.storage.AudioConverter;

/**
 * 并发请求：经 x.http() 在工作线程发送请求，结果在主线程回调。
 */
public class HttpConcurrentFetcher {
    public static HttpConcurrentFetcher instance;

    public enum HttpFetcherError { NETWORK, SERVER }

    /**
     * Exactly one of the two methods is called per request, never both; a cancelled request calls
     * neither.
     */
    public interface FetchCallback {
        void onFetchComplete(int requestId, String url, JSONArray arrayResp, String strResp, byte[] byteResp);

        void onFetchError(HttpFetcherError result, String errorMessage);
    }

    /**
     * synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized HttpConcurrentFetcher getInstance() {
        if (instance == null) {
            instance = new HttpConcurrentFetcher();
        }
        return instance;
    }

    /** x.http() runs each request on its own worker thread: nothing to start here. */
    public void checkExecutor() {
    }

    /** 应用商店清单（签名 v3 接口），requestId 作为 funcid 发送 */
    public void marketapp(String requestId, FetchCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(MyApplication.appState.pageIndex));
        map.put("appid", "com.example.studyapp");
        map.put("appversion", String.valueOf(106013));
        map.put("api", "3");
        // Seconds since the epoch, cast to int.
        map.put("time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
        map.put("funcid", requestId);
        // The 8-character nonce is kept in the map so post can compare it with the one the reply
        // echoes.
        map.put("nonce", AudioConverter.randomString(8));
        try {
            // The signature is computed over every key placed before it. If signing throws, the
            // request still goes out, just without a "signal" key.
            map.put("signal", AudioConverter.sign(map, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // requestId must be numeric: it is parsed here to an int, and that number is what the
        // reply's funcid is checked against.
        post(Integer.parseInt(requestId), "https://app.service.example/v3/Ufiles/marketapp", map.get("nonce"),
                new JSONObject(map).toString(), callback);
    }

    /** The reply [status, message, funcid, nonce, payload] must echo the request's id and nonce. */
    public void post(final int requestId, final String url, final String nonce, String jsonData, final FetchCallback callback) {
        RequestParams params = new RequestParams();
        params.setUri(url);
        // 30 000 ms for both connecting and reading.
        params.setConnectTimeout(30000);
        params.setReadTimeout(30000);
        // The whole request travels as one form field, JsonData, holding the JSON text.
        params.addBodyParameter("JsonData", jsonData);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONArray reply = new JSONArray(result);
                    // Any one mismatch rejects the reply. Examples: status 1; funcid 7 when 8 was
                    // sent; a different nonce. The server's message in column 1 becomes the error
                    // text.
                    if (reply.optInt(0, -1) != 0 || reply.optInt(2) != requestId || !nonce.equals(reply.optString(3))) {
                        callback.onFetchError(HttpFetcherError.SERVER, reply.optString(1));
                        return;
                    }
                    // Passes column 4 as the payload (null if it is not an array), along with the
                    // raw text and its UTF-8 bytes.
                    callback.onFetchComplete(requestId, url, reply.optJSONArray(4), result, result.getBytes(StandardCharsets.UTF_8));
                } catch (JSONException e) {
                    // Reached when the body is not a JSON array at all.
                    callback.onFetchError(HttpFetcherError.SERVER, "解析数据错误。");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                callback.onFetchError(HttpFetcherError.NETWORK, String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
