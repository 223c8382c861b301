/*
 * Shows a server HTML page in a WebView under a title. onCreate sets getTitleText() as the title
 * and asks ApiClient for getFileName(), with htmlHandler receiving the reply. A subclass overrides
 * only these two methods to show a different page.
 */
package com.brineria.gzyydcall.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;

import app.api.remote.ApiClient;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 用户服务协议: the page from the server; UserYinsiActivity and ContactUsActivity show theirs alike. */
@ContentView(R.layout.activity_user_html)
public class UserXieyiActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.webview)
    public WebView webview;

    /**
     * Handles only what 96: element 0 of the JSONArray is loaded as UTF-8 HTML, or as an empty
     * page when that element is missing. Other messages are ignored.
     */
    public Handler htmlHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 96) {
                webview.loadDataWithBaseURL(null, ((JSONArray) msg.obj).optString(0, ""), "text/html", "utf-8", null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from overridable methods, so a subclass's values apply here;
        // UserYinsiActivity, for example, requests yinsi.html.
        title_tv.setText(getTitleText());
        ApiClient.getInstance(htmlHandler).getHtml(getFileName());
    }

    public String getTitleText() {
        return "用户服务协议";
    }

    public String getFileName() {
        return "xieyi.html";
    }

    @Override
    public void setListener() {
        super.setListener();
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
