// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** The user centre: orders, pay records, the share list and the html pages. */
class UserRoutes {
    static void register(LocalServer s) {
        s.portal("/index.php/api/myorder", form -> {
            JSONArray orders = new JSONArray();
            for (Object o : s.table("orders")) {
                if (((JSONObject) o).getString("user_id").equals(form.get("user_id"))) {
                    orders.add(o);
                }
            }
            return orders.toJSONString();
        });
        // The pay records of the user and of the user's device:
        // [id, userId, bookId, name, grade, "yyyy-MM-dd HH:mm:ss", deviceId, level].
        s.v3("/v3/userdata/getpays", (req, r) -> {
            JSONObject user = s.find("users", "id", req.getString("userid"));
            String device = user == null ? null : user.getString("deviceid");
            JSONArray rows = new JSONArray();
            for (Object o : s.table("pays")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("user_id").equals(req.getString("userid")) || p.getString("device_id").equals(device)) {
                    JSONObject b = s.find("books", "id", p.getString("book_id"));
                    rows.add(LocalServer.of(p.getIntValue("id"), p.getIntValue("user_id"), p.getIntValue("book_id"),
                            b == null ? "" : b.getString("name"), b == null ? "" : b.getString("grade"),
                            p.getString("time"), p.getString("device_id"), p.getIntValue("level")));
                }
            }
            return rows;
        });
        s.portal("/index.php/api/app_share", form -> {
            JSONArray shares = new JSONArray();
            for (Object o : s.table("app_shares")) {
                JSONObject a = (JSONObject) o;
                if (a.getString("app_id").equals(form.get("app_id"))) {
                    shares.add(new JSONObject().fluentPut("key", a.getString("title")).fluentPut("value", a.getString("image")));
                }
            }
            return shares.toJSONString();
        });
        s.v3("/v3/Ufiles/gethtml", (req, r) -> {
            JSONObject page = s.find("html_pages", "filename", req.getString("filename"));
            return page == null ? LocalServer.Reply.refuse("没有这个页面。") : LocalServer.of(page.getString("html"));
        });
    }
}
