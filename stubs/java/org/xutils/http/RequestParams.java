// Stand-in for xUtils3's org.xutils.http.RequestParams: the address, form fields/files and timeouts of one
// x.http() request. Also holds the one setting that points the app at another server (rewriteUrl).
package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /** System property holding a base URL (e.g. http://127.0.0.1:4567); when set, every request goes there. */
    public static final String SERVER_PROPERTY = "gzyydcall.server";

    private String uri;
    private final List<Object[]> bodyParams = new ArrayList<>();
    private boolean multipart;
    private int connectTimeout = 15000;
    private int readTimeout = 15000;

    /**
     * With the system property gzyydcall.server set, returns the URL with its scheme, host and port replaced
     * by that base (path and query kept); unset, returns the URL as written.
     */
    public static String rewriteUrl(String url) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.isEmpty() || url == null) return url;
        int hostStart = url.indexOf("://");
        if (hostStart < 0) return url;
        int pathStart = hostStart + 3;
        while (pathStart < url.length() && url.charAt(pathStart) != '/' && url.charAt(pathStart) != '?') pathStart++;
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base + url.substring(pathStart);
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File value) {
        bodyParams.add(new Object[]{name, value});
    }

    /** Each entry is {name, String or File}, in the order added. */
    public List<Object[]> getBodyParams() {
        return bodyParams;
    }

    public boolean isMultipart() {
        return multipart;
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
