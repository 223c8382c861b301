/*
 * Drives the activation payment through one main-thread handler: each server or SDK reply arrives
 * as a message code, and the handler starts the next step. In-app payment asks for an order, hands
 * it to the WeChat or Alipay SDK, then queries that order. The code path shows a scannable code
 * and waits for the user to ask for a query. Every paid answer leads to a book status request, and
 * only that reply updates the stored status and the screen. The last order number is kept in the
 * preferences for later queries.
 */
package com.brineria.gzyydcall.alipay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.api.core.payselect.BookStatus;
import app.api.remote.ApiClient;
import app.lib.qrcode.QrCodeGenerator;
import app.storage.AppPrefs;
import app.ui.course.UiUtil;
import dialog.generic.ToastHelper;

import java.util.Map;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Activation: shows the current book and its price and pays for it by WeChat or Alipay, in the app
 * (payment SDK) or by a pay code to scan. The book is unlocked only when the server says it is paid
 * (book_status "1"); until then the units after the first stay locked.
 */
@ContentView(R.layout.activity_pay_demo)
public class PayDemoActivity extends BaseActivity {
    /** The Alipay SDK's result, sent from its worker thread. */
    private static final int SDK_PAY_FLAG = 1;

    @ViewInject(R.id.title_tv)
    private TextView title_tv;
    @ViewInject(R.id.left_ll)
    private LinearLayout left_ll;
    @ViewInject(R.id.book_tv)
    private TextView book_tv;
    @ViewInject(R.id.price_tv)
    private TextView price_tv;
    @ViewInject(R.id.status_tv)
    public TextView status_tv;
    @ViewInject(R.id.wxpay_bt)
    private Button wxpay_bt;
    @ViewInject(R.id.alipay_bt)
    private Button alipay_bt;
    @ViewInject(R.id.wxcode_bt)
    private Button wxcode_bt;
    @ViewInject(R.id.alicode_bt)
    private Button alicode_bt;
    @ViewInject(R.id.query_bt)
    private Button query_bt;
    @ViewInject(R.id.code_iv)
    private ImageView code_iv;

    /**
     * The book being paid for, taken from the shared state in onCreate.
     */
    private int bookId;
    /**
     * Stays empty until the book detail reply arrives; the pay buttons send whatever it holds when
     * they are tapped.
     */
    private String price = "";
    /** 0 WeChat, 1 Alipay: which query answers for the last order. */
    private int payType;

    /**
     * Runs on the main thread, so each case may touch views; the Alipay worker thread reaches it
     * only by sending a message.
     */
    public Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that is not a JSONArray gets an empty one, so the optString and optInt calls
            // below fall back to their defaults instead of failing. The SDK result and book status
            // cases cast msg.obj themselves.
            JSONArray row = msg.obj instanceof JSONArray ? (JSONArray) msg.obj : new JSONArray();
            switch (msg.what) {
                case 106:
                    // [id, name, grade, semester, price, description]
                    book_tv.setText(row.optString(1, "") + " " + row.optString(2, "") + row.optString(3, ""));
                    // The price is kept as text and sent back unchanged with each pay request.
                    price = row.optString(4, "");
                    price_tv.setText("￥" + price);
                    break;
                case 109: {
                    // [outTradeNo, appId, partnerId, prepayId, nonceStr, timeStamp, sign]
                    AppPrefs.setOutTradeNo(PayDemoActivity.this, row.optString(0, ""));
                    PayReq req = new PayReq();
                    req.appId = row.optString(1, "");
                    req.partnerId = row.optString(2, "");
                    req.prepayId = row.optString(3, "");
                    req.nonceStr = row.optString(4, "");
                    req.timeStamp = row.optString(5, "");
                    // App payment through the WeChat SDK takes the fixed package value
                    // "Sign=WXPay".
                    req.packageValue = "Sign=WXPay";
                    req.sign = row.optString(6, "");
                    IWXAPI api = WXAPIFactory.createWXAPI(PayDemoActivity.this, UiUtil.wxAppId, true);
                    // registerApp links the app id before sendReq opens WeChat.
                    api.registerApp(UiUtil.wxAppId);
                    api.sendReq(req);
                    // The query is sent as soon as WeChat is opened, so its reply may still say
                    // unpaid; the query button can ask again.
                    ApiClient.getInstance(payHandler).queryWxPayByTrade(bookId, row.optString(0, ""));
                    break;
                }
                case 110: {
                    // [outTradeNo, orderInfo]; the SDK blocks, so it runs on a worker thread.
                    AppPrefs.setOutTradeNo(PayDemoActivity.this, row.optString(0, ""));
                    final String orderInfo = row.optString(1, "");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the user leaves the Alipay screen; true shows its
                            // loading view.
                            Map<String, String> result = new PayTask(PayDemoActivity.this).payV2(orderInfo, true);
                            // The result map comes back to the main thread under SDK_PAY_FLAG,
                            // which must not clash with the server reply codes handled here.
                            payHandler.sendMessage(payHandler.obtainMessage(SDK_PAY_FLAG, result));
                        }
                    }).start();
                    break;
                }
                case SDK_PAY_FLAG: {
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    // Any status other than "9000" shows the SDK's memo, but the order is queried
                    // either way, since only the server's answer unlocks the book.
                    if (!"9000".equals(result.get("resultStatus"))) {
                        status_tv.setText("支付未完成：" + result.get("memo"));
                    }
                    // The order number comes from the preferences, where it was stored when the
                    // order arrived.
                    ApiClient.getInstance(payHandler).queryAliPayByTrade(bookId, AppPrefs.getOutTradeNo(PayDemoActivity.this));
                    break;
                }
                case 112:
                case 113:
                    // [outTradeNo, codeUrl]
                    AppPrefs.setOutTradeNo(PayDemoActivity.this, row.optString(0, ""));
                    // Draws the returned code URL as a 400-pixel QR bitmap.
                    code_iv.setImageBitmap(QrCodeGenerator.createQrCode(row.optString(1, ""), 400, -16777216, null));
                    code_iv.setVisibility(View.VISIBLE);
                    status_tv.setText(msg.what == 112 ? "请用微信扫码支付，支付后点“查询支付结果”。" : "请用支付宝扫码支付，支付后点“查询支付结果”。");
                    break;
                case 107:
                case 108:
                case 114:
                case 115:
                    // [paid 0/1, message]
                    if (row.optInt(0, 0) == 1) {
                        ApiClient.getInstance(payHandler).getBookStatus(AppPrefs.getUserId(PayDemoActivity.this), String.valueOf(bookId));
                    } else {
                        status_tv.setText(row.optString(1, "未支付"));
                    }
                    break;
                case 10:
                case 37:
                    // The order is paid: the book's status comes from the server.
                    ApiClient.getInstance(payHandler).getBookStatus(AppPrefs.getUserId(PayDemoActivity.this), String.valueOf(bookId));
                    break;
                case 14: {
                    // Here msg.obj is a BookStatus, not a JSONArray.
                    BookStatus status = (BookStatus) msg.obj;
                    // The status is stored whatever it is, so an unpaid answer also overwrites an
                    // earlier stored value.
                    AppPrefs.setBookStatus(PayDemoActivity.this, status.status);
                    if ("1".equals(status.status)) {
                        status_tv.setText("支付成功，课本已激活。");
                        ToastHelper.show("支付成功，课本已激活。");
                    } else {
                        status_tv.setText("未支付");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("APP激活");
        // Set after super.onCreate, so the hooks the base class runs see bookId as 0; the
        // listeners read it only when tapped.
        bookId = myuser.curBook;
        // The reply, 106, fills in the book name and the price.
        ApiClient.getInstance(payHandler).getBookDetail(String.valueOf(bookId));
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
        wxpay_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType picks which book query the query button sends for the order made now.
                payType = 0;
                ApiClient.getInstance(payHandler).requestPay(0, String.valueOf(bookId), price);
            }
        });
        alipay_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                ApiClient.getInstance(payHandler).requestPay(1, String.valueOf(bookId), price);
            }
        });
        wxcode_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                ApiClient.getInstance(payHandler).requestWxPayCode(bookId, price);
            }
        });
        alicode_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                ApiClient.getInstance(payHandler).requestAliPayCode(bookId, price);
            }
        });
        query_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are read from the preferences at tap time.
                String outTradeNo = AppPrefs.getOutTradeNo(PayDemoActivity.this);
                String userId = AppPrefs.getUserId(PayDemoActivity.this);
                // The book query follows payType; when an order number is stored, both order
                // queries are sent as well, so several replies may arrive, and each is handled by
                // its code.
                if (payType == 0) {
                    ApiClient.getInstance(payHandler).queryWxPay(bookId);
                } else {
                    ApiClient.getInstance(payHandler).queryAliPay(bookId);
                }
                if (!outTradeNo.equals("")) {
                    ApiClient.getInstance(payHandler).queryOrder(userId, String.valueOf(bookId), "99", outTradeNo);
                    ApiClient.getInstance(payHandler).queryOrder3(userId, String.valueOf(bookId), "99", outTradeNo);
                }
            }
        });
    }
}
