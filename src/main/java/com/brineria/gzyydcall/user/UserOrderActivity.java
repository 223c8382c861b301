/*
 * Shows the current user's orders in a list. onCreate sends the user id to ApiClient together with
 * ordersHandler, and the reply comes back to the main thread as a message. A message with what 18
 * carries the order list, which becomes an OrderAdapter; any other message only makes the empty
 * text visible. The back area finishes the screen.
 */
package com.brineria.gzyydcall.user;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;

import app.api.remote.ApiClient;
import app.storage.AppPrefs;
import app.ui.course.adapter.BaseAdapter2;
import app.ui.payselect.UserOrder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/** 我的订单: the user's orders from the server, or a line saying there are none. */
@ContentView(R.layout.activity_user_order)
public class UserOrderActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.order_lv)
    public ListView order_lv;
    @ViewInject(R.id.empty_tv)
    public TextView empty_tv;

    /**
     * Runs on the main looper, so the views can be changed here. msg.obj is cast to a list of
     * UserOrder without a check, so a message with what 18 must always carry that type.
     */
    public Handler ordersHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 18) {
                order_lv.setAdapter(new OrderAdapter(UserOrderActivity.this, (ArrayList<UserOrder>) msg.obj));
            } else {
                empty_tv.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("我的订单");
        // The request goes out once per creation, and the list stays blank until the handler
        // receives a message.
        ApiClient.getInstance(ordersHandler).getMyOrders(AppPrefs.getUserId(this));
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

    public class OrderAdapter extends BaseAdapter2<UserOrder> {
        public OrderAdapter(Context context, ArrayList<UserOrder> list) {
            super(context, list);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.item_order, parent, false);
            }
            // A recycled row is reused as it is, but all four texts are overwritten below, so no
            // old text remains. A status of "1" reads 已支付; any other value, null included, reads
            // 未支付.
            UserOrder order = list.get(i);
            ((TextView) view.findViewById(R.id.tvBookName)).setText(order.book_name);
            ((TextView) view.findViewById(R.id.tvPrice)).setText("￥" + order.price + "  " + order.pay_type);
            ((TextView) view.findViewById(R.id.tvStatus)).setText("1".equals(order.status) ? "已支付" : "未支付");
            ((TextView) view.findViewById(R.id.tvTime)).setText(order.time + "  " + order.out_trade_no);
            return view;
        }
    }
}
