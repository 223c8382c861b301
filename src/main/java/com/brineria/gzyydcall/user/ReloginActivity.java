/*
 * Asks the server for the user's pay records on opening, then shows them in a SelectUserDialog
 * from which the user picks one. The dialog handles the choice and any further login.
 */
package com.brineria.gzyydcall.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;

import app.api.remote.ApiClient;
import app.ui.payselect.SelectUserDialog;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 重新登录: finds the user's pay records and lets the user log in with one of them. */
@ContentView(R.layout.activity_relogin)
public class ReloginActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;

    public SelectUserDialog selectUserDialog;

    /**
     * Each reply builds and shows a new dialog and replaces the field; the earlier dialog is not
     * dismissed here.
     */
    public Handler paysHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 120: the records; -120: none (the dialog says so).
            selectUserDialog = new SelectUserDialog(ReloginActivity.this, msg.what == 120 ? (JSONArray) msg.obj : null);
            selectUserDialog.show();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("重新登录");
        // The reply arrives at paysHandler on the main thread.
        ApiClient.getInstance(paysHandler).getPays();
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
