/*
 * Robolectric tests of the pay screen, the orders list and the re-login dialog, run against a
 * LocalServer started before each test. Each test logs a device in through login(), which clears
 * preferences and the session first. It then drives the activity and waits with waitFor until the
 * asynchronous server replies reach the views or AppPrefs. Pay rows a test adds to the server's
 * pays table are removed in finally blocks, and tearDown resets the session.
 */
package com.brineria.gzyydcall;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brineria.gzyydcall.alipay.PayDemoActivity;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.user.ReloginActivity;
import com.brineria.gzyydcall.user.UserOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import app.storage.AppPrefs;
import app.ui.payselect.SelectUserDialog;
import localserver.LocalServer;

/** Textbook choice, payment, orders and the pay-record login. */
@RunWith(RobolectricTestRunner.class)
public class BookAndPurchaseTest {
    private LocalServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Every media source reports a duration of 1000 ms with no preparation delay, so players
        // the screens create can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = MyApplication.getInstance();
    }

    @After
    public void tearDown() {
        MyApplication.getInstance().resetSession();
    }

    /** Logs in afresh as the server's user of the device (a new user for null). */
    static void login(String deviceId) throws InterruptedException {
        // Preferences and the session are cleared first, so the login finds no saved user and asks
        // the server afresh.
        AppPrefs.clearPrefs(MyApplication.getInstance());
        MyApplication.getInstance().resetSession();
        // A fixed device id picks that device's user on the server, while a random one stands for
        // a device the server has not seen.
        MyApplication.getInstance().deviceId = deviceId != null ? deviceId : UUID.randomUUID().toString();
        // Drops the home screen the login starts, which no test here opens.
        Shadows.shadowOf(LoginActivityTest.login()).getNextStartedActivity();
    }

    @Test
    public void aPayAttemptEndsUnpaidAndTheBookStaysLocked() throws Exception {
        login(null);
        // The order count is taken before paying, because the server table keeps rows from earlier
        // logins.
        int orders = server.table("orders").size();
        PayDemoActivity activity = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
        TextView price = activity.findViewById(R.id.price_tv);
        // The test waits for the server's price before paying, so each payment is made with the
        // loaded price.
        waitFor(() -> price.getText().toString().equals("￥30.00"));
        activity.findViewById(R.id.wxpay_bt).performClick();
        waitFor(() -> activity.status_tv.getText().toString().equals("未支付"));
        // The status is cleared so the second wait cannot pass on the first attempt's "未支付".
        activity.status_tv.setText("");
        activity.findViewById(R.id.alipay_bt).performClick();
        waitFor(() -> activity.status_tv.getText().toString().equals("未支付"));
        // Each payment attempt adds one order even though neither is paid.
        assertEquals(orders + 2, server.table("orders").size());
        assertNotEquals("1", AppPrefs.getBookStatus(app));
    }

    @Test
    public void theBookUnlocksOnlyOnThePaymentTheServerHolds() throws Exception {
        login(null);
        PayDemoActivity activity = Robolectric.buildActivity(PayDemoActivity.class).setup().get();
        // The first query runs before the pay row exists, showing that the book stays unpaid
        // without it.
        activity.findViewById(R.id.query_bt).performClick();
        waitFor(() -> activity.status_tv.getText().toString().equals("未支付"));
        // The pay row uses the logged-in user and this device, the fields the query checks
        // against.
        JSONObject pay = new JSONObject().fluentPut("id", "99").fluentPut("user_id", AppPrefs.getUserId(app))
                .fluentPut("book_id", "1").fluentPut("device_id", MyApplication.getInstance().deviceId).fluentPut("level", "1");
        server.table("pays").add(pay);
        // The row is removed in finally, so it is gone even when the wait times out.
        try {
            activity.findViewById(R.id.query_bt).performClick();
            waitFor(() -> AppPrefs.getBookStatus(app).equals("1"));
        } finally {
            server.table("pays").remove(pay);
        }
    }

    @Test
    public void theOrdersListShowsTheServersOrders() throws Exception {
        // This device's user has two orders on the server, and the first is for the book named
        // below.
        login("demo-device-0002");
        UserOrderActivity activity = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        waitFor(() -> activity.order_lv.getCount() == 2);
        TextView name = activity.order_lv.getAdapter().getView(0, null, activity.order_lv).findViewById(R.id.tvBookName);
        assertEquals("人教版PEP英语", name.getText().toString());

        // A fresh user has no orders, so the list shows its empty text instead.
        login(null);
        UserOrderActivity none = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        waitFor(() -> none.empty_tv.isShown());
    }

    @Test
    public void theDialogLogsInWithAPickedRecordAndRefusesOneOfAnotherDevice() throws Exception {
        // The test's own pay records: user 1002's purchase of book 3 on this device (the server has
        // book 2 for that user), and one of user 1001 bound to another device.
        JSONObject own = new JSONObject().fluentPut("id", "1").fluentPut("user_id", "1002").fluentPut("book_id", "3")
                .fluentPut("time", "2024-09-01 10:12:30").fluentPut("device_id", "demo-device-0001").fluentPut("level", "1");
        JSONObject other = new JSONObject().fluentPut("id", "2").fluentPut("user_id", "1001").fluentPut("book_id", "4")
                .fluentPut("time", "2024-10-08 19:05:11").fluentPut("device_id", "demo-device-0009").fluentPut("level", "2");
        server.table("pays").add(own);
        server.table("pays").add(other);
        try {
            relogin();
        } finally {
            server.table("pays").remove(own);
            server.table("pays").remove(other);
        }
    }

    private void relogin() throws Exception {
        login("demo-device-0001");
        ReloginActivity activity = Robolectric.buildActivity(ReloginActivity.class).setup().get();
        // The dialog exists only after the server sends the pay records, so the test waits for it.
        waitFor(() -> activity.selectUserDialog != null);
        SelectUserDialog dialog = activity.selectUserDialog;
        ListView list = dialog.rootView.findViewById(R.id.lvPayBook);
        // Row 0 is the header; row 1 is user 1002's purchase on this device, row 2 a purchase bound
        // to another device.
        list.performItemClick(null, 2, 2);
        // A row bound to another device is refused with a toast and leaves nothing selected.
        assertEquals("本应用按设备授权，您已经在太多设备上重新登录此账号，请使用您购买本应用的设备登录。", ShadowToast.getTextOfLatestToast());
        assertNull(dialog.selectedRecord);
        list.performItemClick(null, 1, 1);
        // The login button takes the selected row's user and book into a new LoginActivity.
        dialog.rootView.findViewById(R.id.btLogin).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The LoginActivity is built from the started intent so it gets the user and book the
        // dialog picked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        waitFor(login::isFinishing);
        assertEquals("1002", AppPrefs.getUserId(app));
        assertEquals("3", AppPrefs.getBookId(app));
        assertEquals(3, MyApplication.appState.curBook);
        assertEquals("1", AppPrefs.getBookStatus(app));
        // For book 3 the login hands the home haskewen "0", which hides the course tab.
        assertEquals("0", Shadows.shadowOf(login).getNextStartedActivity().getStringExtra("haskewen"));
    }
}
