/*
 * Stand-in for AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer (the media cache
 * proxy behind MyApplication.getProxy()). The real one serves each URL through a local caching
 * proxy; this one hands the URL to the player as the HTTP layer would send it: to the server that
 * the "gzyydcall.server" setting names, path and query kept.
 */
package com.danikula.videocache;

import android.content.Context;

import org.xutils.http.RequestParams;

public class HttpProxyCacheServer {
    /**
     * context is ignored and no local server or cache directory is set up.
     */
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return RequestParams.rewriteUrl(url);
    }
}
