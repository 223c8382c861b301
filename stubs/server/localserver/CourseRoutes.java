// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The text units of a book (portal diandu sections, v3 textbook units) and a unit's sentences
 * (table "sentences"), grouped by section, with their audio under /upload/.
 */
class CourseRoutes {
    static void register(LocalServer s) {
        s.portal("/index.php/get_nce/get_diandu_sections", form -> {
            JSONArray units = new JSONArray();
            for (JSONObject u : s.units(form.get("book_id"))) {
                units.add(new JSONObject().fluentPut("bookId", u.getIntValue("book_id")).fluentPut("unitId", u.getIntValue("id"))
                        .fluentPut("name", u.getString("uname") + " " + u.getString("name")));
            }
            return units.toJSONString();
        });
        // Rows [unitId, uname, name, subIndex, vCount, img, teacherId]; vCount counts the unit's
        // sentences.
        s.v3("/v3/bookdata/textbookunit", (req, r) -> {
            JSONArray rows = new JSONArray();
            int index = 0;
            for (JSONObject u : s.units(req.getString("bookid"))) {
                int count = 0;
                for (Object o : s.table("sentences")) {
                    count += ((JSONObject) o).getString("unit_id").equals(u.getString("id")) ? 1 : 0;
                }
                rows.add(LocalServer.of(u.getIntValue("id"), u.getString("uname"), u.getString("name"), String.valueOf(++index), count,
                        u.getString("icon"), ""));
            }
            return rows;
        });
        // Rows [section title, subtitle, [[id, text, translation, audio url, scored 0/1], ...]].
        s.v3("/v3/bookdata/sentancelist", (req, r) -> {
            JSONArray rows = new JSONArray();
            JSONArray section = null;
            for (Object o : s.table("sentences")) {
                JSONObject t = (JSONObject) o;
                if (!t.getString("unit_id").equals(req.getString("unitid"))) {
                    continue;
                }
                if (section == null || !section.getString(0).equals(t.getString("section"))) {
                    section = LocalServer.of(t.getString("section"), t.getString("subtitle"), new JSONArray());
                    rows.add(section);
                }
                section.getJSONArray(2).add(LocalServer.of(t.getString("id"), t.getString("text"), t.getString("translation"),
                        "http://media.example/upload/kewen/mp3/" + t.getString("id") + ".mp3", t.getIntValue("scored")));
            }
            return rows;
        });
    }
}
