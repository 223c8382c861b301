// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import static localserver.LocalServer.of;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A book's units (portal /index.php/api/units, v3 game units) and a unit's words for the matching
 * game, from the tables "books", "units" and "words".
 */
class GameRoutes {
    static void register(LocalServer s) {
        // The book's units with their word count and the words the user has scored ("word_scores").
        s.portal("/index.php/api/units", form -> {
            JSONArray units = new JSONArray();
            for (JSONObject u : s.units(form.get("book_id"))) {
                int words = 0;
                int learned = 0;
                for (Object o : s.table("words")) {
                    words += ((JSONObject) o).getString("unit_id").equals(u.getString("id")) ? 1 : 0;
                }
                for (Object o : s.table("word_scores")) {
                    JSONObject w = (JSONObject) o;
                    learned += w.getString("unit_id").equals(u.getString("id")) && w.getString("user_id").equals(form.get("user_id")) ? 1 : 0;
                }
                units.add(new JSONObject().fluentPut("unitId", u.getString("id")).fluentPut("bookId", u.getString("book_id"))
                        .fluentPut("userId", form.get("user_id")).fluentPut("unitName", u.getString("uname") + " " + u.getString("name"))
                        .fluentPut("index", u.getString("sort")).fluentPut("icon", u.getString("icon"))
                        .fluentPut("totalCount", String.valueOf(words)).fluentPut("learnedCount", String.valueOf(learned)));
            }
            return units.toJSONString();
        });
        // Rows [unitId, bookId, name, grade, index, isLocal].
        s.v3("/v3/game/gameunit", (req, r) -> {
            JSONObject book = s.find("books", "id", req.getString("bookid"));
            JSONArray rows = new JSONArray();
            int index = 0;
            for (JSONObject u : s.units(req.getString("bookid"))) {
                rows.add(of(u.getIntValue("id"), u.getIntValue("book_id"), u.getString("uname") + " " + u.getString("name"),
                        book == null ? "" : book.getString("grade"), index++, 0));
            }
            return rows;
        });
        // Rows [id, word, meaning].
        s.v3("/v3/game/gameword", (req, r) -> {
            JSONArray rows = new JSONArray();
            for (Object o : s.table("words")) {
                JSONObject w = (JSONObject) o;
                if (w.getString("unit_id").equals(req.getString("unitid"))) {
                    rows.add(of(w.getIntValue("id"), w.getString("word"), w.getString("meaning")));
                }
            }
            return rows;
        });
    }
}
