// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import static localserver.LocalServer.of;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Books and purchase: the book types, lists, info and detail (v3 and portal), the book status, and the
 * WeChat/Alipay pay endpoints. Every pay request makes an unpaid order in "orders"; nothing here pays it.
 * A book is paid for a user only when "pays" holds a row for the two (only a test's own call adds one).
 */
class BookRoutes {
    static void register(LocalServer s) {
        s.v3("/v3/bookdata/getbooktype", (req, r) -> {
            Set<String> types = new LinkedHashSet<>();
            for (Object o : s.table("books")) {
                types.add(((JSONObject) o).getString("typename"));
            }
            JSONArray rows = new JSONArray();
            for (String t : types) {
                rows.add(of(t));
            }
            return rows;
        });
        s.v3("/v3/bookdata/getbooklist", (req, r) -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.table("books")) {
                JSONObject b = (JSONObject) o;
                if (b.getString("typename").equals(req.getString("bookname"))) {
                    rows.add(row(b));
                }
            }
            return rows;
        });
        s.v3("/v3/bookdata/bookinfo2", (req, r) -> {
            JSONObject b = s.find("books", "id", req.getString("bookid"));
            return b == null ? LocalServer.Reply.refuse("没有这本课本。") : row(b);
        });
        s.v3("/v3/bookdata/bookdetail", (req, r) -> {
            JSONObject b = s.find("books", "id", req.getString("bookid"));
            return b == null ? LocalServer.Reply.refuse("没有这本课本。")
                    : of(b.get("id"), b.get("name"), b.get("grade"), b.get("semester"), b.get("price"), b.get("description"));
        });
        s.portal("/index.php/api/books", form -> {
            JSONArray books = new JSONArray();
            for (Object o : s.table("books")) {
                JSONObject b = (JSONObject) o;
                if (matches(b, "id", form.get("book_id")) && matches(b, "grade", form.get("grade"))
                        && matches(b, "semester", form.get("semester"))) {
                    books.add(b);
                }
            }
            return books.toJSONString();
        });
        // Asking a book's status for a user makes it that user's book (the book of the next login).
        s.portal("/index.php/api/book_status", form -> {
            JSONObject user = s.find("users", "id", form.get("user_id"));
            if (user != null && s.find("books", "id", form.get("book_id")) != null) {
                user.put("book_id", form.get("book_id"));
            }
            return new JSONObject()
                    .fluentPut("user_id", form.get("user_id")).fluentPut("book_id", form.get("book_id"))
                    .fluentPut("status", paid(s, form.get("user_id"), form.get("book_id")) ? "1" : "0").toJSONString();
        });

        // App pay: [outTradeNo, appId, partnerId, prepayId, nonceStr, timeStamp, sign] for WeChat,
        // [outTradeNo, orderInfo] for Alipay; pay codes: [outTradeNo, codeUrl].
        s.v3("/v3/WXpay/wxreqpay", (req, r) -> {
            JSONObject o = order(s, req, "微信");
            String no = o.getString("out_trade_no");
            return of(no, "wx-app", "1900000109", "prepay" + no, no.substring(no.length() - 8), String.valueOf(System.currentTimeMillis() / 1000), "sign" + no);
        });
        s.v3("/v3/ALIpay/alireqpay", (req, r) -> {
            JSONObject o = order(s, req, "支付宝");
            return of(o.getString("out_trade_no"), "app_id=ali-app&biz_content={\"out_trade_no\":\"" + o.getString("out_trade_no")
                    + "\",\"total_amount\":\"" + o.getString("price") + "\",\"subject\":\"" + o.getString("book_name") + "\"}");
        });
        s.v3("/v3/WXpay/getpaycode", (req, r) -> {
            JSONObject o = order(s, req, "微信");
            return of(o.getString("out_trade_no"), "weixin://wxpay/bizpayurl?pr=" + o.getString("out_trade_no"));
        });
        s.v3("/v3/ALIpay/getpaycode", (req, r) -> {
            JSONObject o = order(s, req, "支付宝");
            return of(o.getString("out_trade_no"), "https://qr.alipay.com/" + o.getString("out_trade_no"));
        });
        // [paid 0/1, message]: by trade number when one is sent, else by the user's book.
        LocalServer.V3Route query = (req, r) -> {
            boolean paid = req.containsKey("tradeno") ? tradePaid(s, req.getString("tradeno"))
                    : paid(s, req.getString("userid"), req.getString("bookid"));
            return of(paid ? 1 : 0, paid ? "已支付" : "未支付");
        };
        s.v3("/v3/WXpay/querypay", query);
        s.v3("/v3/ALIpay/querypay", query);
        s.portal("/index.php/api/queryorder", form -> new JSONObject().fluentPut("out_trade_no", form.get("out_trade_no"))
                .fluentPut("trade_state", tradePaid(s, form.get("out_trade_no")) ? "SUCCESS" : "NOTPAY").toJSONString());
        s.portal("/index.php/api/queryorder3", form -> tradePaid(s, form.get("out_trade_no"))
                ? new JSONObject().fluentPut("out_trade_no", form.get("out_trade_no")).fluentPut("status", "1").toJSONString()
                : new JSONObject().fluentPut("error", "订单未支付").toJSONString());
    }

    /** A book as the app's lists read it: [id, name, grade, semester, booktype]. */
    static JSONArray row(JSONObject b) {
        return of(b.get("id"), b.get("name"), b.get("grade"), b.get("semester"), b.get("booktype"));
    }

    static boolean matches(JSONObject row, String field, String value) {
        return value == null || value.isEmpty() || value.equals(row.getString(field));
    }

    static boolean paid(LocalServer s, String userId, String bookId) {
        for (Object o : s.table("pays")) {
            JSONObject p = (JSONObject) o;
            if (p.getString("user_id").equals(userId) && p.getString("book_id").equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    static boolean tradePaid(LocalServer s, String tradeNo) {
        JSONObject o = s.find("orders", "out_trade_no", tradeNo);
        return o != null && "1".equals(o.getString("status"));
    }

    /** A new unpaid order of the user for the book, at the price the app shows. */
    static synchronized JSONObject order(LocalServer s, JSONObject req, String payType) {
        JSONArray orders = s.table("orders");
        JSONObject b = s.find("books", "id", req.getString("bookid"));
        JSONObject o = new JSONObject()
                .fluentPut("id", String.valueOf(orders.size() + 1))
                .fluentPut("user_id", req.getString("userid"))
                .fluentPut("book_id", req.getString("bookid"))
                .fluentPut("book_name", b == null ? "" : b.getString("name"))
                .fluentPut("out_trade_no", "T" + System.currentTimeMillis() + (orders.size() + 1))
                .fluentPut("price", req.getString("saleprice"))
                .fluentPut("pay_type", payType)
                .fluentPut("status", "0")
                .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        orders.add(o);
        return o;
    }
}
