/*
 * Runs the login sequence on a main-thread handler. initData either asks for the stored book's
 * status or logs in directly. The handler moves from the book status to the login and, if needed,
 * to creating a user. keep then stores the reply in the preferences and the shared state and hands
 * over to the home screen.
 */
package com.brineria.gzyydcall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.api.remote.ApiClient;
import app.storage.AppPrefs;

/**
 * The start: logs the device in (a device the server doesn't know gets a new user), keeps the
 * user and book, then opens the home screen. A book stored before is made the user's book first.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.status_tv)
    private TextView status_tv;

    /** 97 (login) and 98 (new user) carry [userId, bookId, haskewen, bookStatus, portal, userJson, bookJson, ads]. */
    private final Handler loginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Codes 14 and -14 are a book status reply; either result leads on to the login.
            switch (msg.what) {
                case 14:
                case -14:
                    ApiClient.getInstance(loginHandler).userLogin();
                    break;
                case 97:
                case 98:
                    keep((JSONArray) msg.obj);
                    break;
                case -97:
                    // A failed request is no answer that the device has no user.
                    if (msg.obj instanceof Throwable) {
                        status_tv.setText("登录失败，请退出App后重试。");
                        break;
                    }
                    // Any other -97 means the server knows no user for this device, so one is
                    // created; its reply arrives as 98.
                    status_tv.setText("正在创建用户...");
                    ApiClient.getInstance(loginHandler).createUser();
                    break;
                // Every other code ends the sequence with the failure text.
                default:
                    status_tv.setText("登录失败，请退出App后重试。");
            }
        }
    };

    @Override
    public void initData() {
        status_tv.setText("正在登录...");
        // A stored book (a choice in BookActivity or a picked pay record) is made the user's book
        // on the server first: asking its status for the user does that.
        if (AppPrefs.getBookId(this).equals("")) {
            ApiClient.getInstance(loginHandler).userLogin();
        } else {
            ApiClient.getInstance(loginHandler).getBookStatus(AppPrefs.getUserId(this), AppPrefs.getBookId(this));
        }
    }

    private void keep(JSONArray reply) {
        // optInt gives 0 for a missing or non-numeric entry, so a short reply stores user id and
        // book id 0.
        int userId = reply.optInt(0);
        int bookId = reply.optInt(1);
        // The user and book JSON are kept as the text received.
        AppPrefs.setUser(this, reply.optString(5));
        AppPrefs.setUserId(this, String.valueOf(userId));
        AppPrefs.setBook(this, reply.optString(6));
        AppPrefs.setBookId(this, String.valueOf(bookId));
        AppPrefs.setBookStatus(this, reply.optString(3));
        AppPrefs.setAppAds(this, reply.optString(7));
        // ApiClient reads the user id from "UserID" when the session has none.
        getSharedPreferences("kaouyu", Context.MODE_PRIVATE).edit().putInt("UserID", userId).commit();
        // pageIndex carries the user id in the shared state.
        myuser.pageIndex = userId;
        myuser.setCurBook(bookId);
        // A portal value above 0 marks the state as loaded; a missing value reads as 0.
        myuser.isLoaded = reply.optInt(4) > 0;
        status_tv.setText("登录成功");
        Intent intent = new Intent(this, Main2Activity.class);
        // haskewen is passed on as the raw string from the reply.
        intent.putExtra("haskewen", reply.optString(2));
        startActivity(intent);
        // Finishing keeps Back on the home screen from returning here.
        finish();
    }
}
