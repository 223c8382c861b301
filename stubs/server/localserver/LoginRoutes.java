// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The login endpoints. Both answer a login with
 * [userId, bookId, haskewen, bookStatus, portal, userJson, bookJson, ads]:
 * bookStatus is "1" when table pays has a row for the user and book, else "0"; portal is the
 * user's portal flag (1: the app uses the portal API); ads are the app's ads in the form the app
 * reads for that flag (see HomeRoutes.ads).
 */
class LoginRoutes {
    static void register(LocalServer s) {
        // A request that carries a known user id (a relogin as a chosen user) logs in as that
        // user, else the device's user; a device with no user gets an empty body.
        s.v3("/v3/Serve/userlogin2", (req, request) -> {
            JSONObject user = s.find("users", "id", req.getIntValue("userid"));
            if (user == null) {
                user = s.find("users", "deviceid", req.getString("deviceid"));
            }
            return user == null ? null : login(s, user);
        });
        // A new user for the device, on the first book.
        s.v3("/v3/Transform/createuser", (req, request) -> {
            JSONArray users = s.table("users");
            int id = 1000;
            for (Object o : users) {
                id = Math.max(id, ((JSONObject) o).getIntValue("id"));
            }
            JSONObject user = new JSONObject(true);
            user.put("id", id + 1);
            user.put("deviceid", req.getString("deviceid"));
            user.put("book_id", s.table("books").getJSONObject(0).getIntValue("id"));
            user.put("portal", 0);
            user.put("headimgurl", "");
            users.add(user);
            return login(s, user);
        });
    }

    static JSONArray login(LocalServer s, JSONObject user) {
        JSONObject book = s.find("books", "id", user.get("book_id"));
        String status = "0";
        for (Object o : s.table("pays")) {
            JSONObject pay = (JSONObject) o;
            if (pay.getIntValue("user_id") == user.getIntValue("id") && pay.getIntValue("book_id") == book.getIntValue("id")) {
                status = "1";
            }
        }
        JSONArray reply = new JSONArray();
        reply.add(user.getIntValue("id"));
        reply.add(book.getIntValue("id"));
        reply.add(book.getIntValue("haskewen"));
        reply.add(status);
        reply.add(user.getIntValue("portal"));
        reply.add(user);
        reply.add(book);
        reply.add(HomeRoutes.ads(s, "99", user.getIntValue("portal") > 0));
        return reply;
    }
}
