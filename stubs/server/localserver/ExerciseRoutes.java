// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import static localserver.LocalServer.of;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The exercise endpoints (the app's AsyncHttpPost): submittest keeps a test in the table "tests",
 * puts its wrong answers' questions into the user's wrong question book and answers the user's
 * tests, newest first; addexercise adds a question to that book or ("-1") removes it; getoldexer
 * gives a kept test's questions (data/questions.json) with its answers; testhistory lists the
 * user's tests.
 */
class ExerciseRoutes {
    static void register(LocalServer s) {
        s.v3("/v3/exercise/submittest", (req, request) -> {
            JSONArray tests = s.table("tests");
            JSONObject test = new JSONObject();
            test.put("id", tests.isEmpty() ? 1 : tests.getJSONObject(tests.size() - 1).getIntValue("id") + 1);
            test.put("userid", req.getString("userid"));
            test.put("usercode", req.getString("usercode"));
            test.put("name", "测验" + (userTests(s, req.getString("usercode")).size() + 1));
            test.put("answers", JSON.parseArray(req.getString("answers")));
            test.put("score", Math.round(Float.parseFloat(req.getString("score"))));
            test.put("timespan", req.getIntValue("timespan"));
            test.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            tests.add(test);
            for (Object o : test.getJSONArray("answers")) {
                if (((JSONObject) o).getIntValue("if_right") == 0) {
                    wrongBook(s, req.getString("userid"), ((JSONObject) o).getString("id"), true);
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject t : userTests(s, req.getString("usercode"))) {
                rows.add(of(t.getIntValue("id"), t.getString("addtime"), 0, t.getIntValue("score"), t.getString("name")));
            }
            return rows;
        });
        s.v3("/v3/exercise/addexercise", (req, request) -> {
            wrongBook(s, req.getString("userid"), req.getString("exerciseid"), !"-1".equals(req.getString("flag")));
            return new JSONArray();
        });
        s.v3("/v3/exercise/getoldexer", (req, request) -> {
            JSONArray rows = new JSONArray();
            JSONObject test = s.find("tests", "id", req.getString("testid"));
            if (test == null || !test.getString("usercode").equals(req.getString("usercode"))) {
                return rows;
            }
            for (Object o : test.getJSONArray("answers")) {
                JSONObject answer = (JSONObject) o;
                JSONObject q = s.find("questions", "id", answer.getString("id"));
                int right = answer.getIntValue("if_right");
                rows.add(of(q.getIntValue("id"), q.getIntValue("type"), q.getString("title"), q.getString("options"),
                        q.getString("audio"), q.getString("picture"), q.getString("total_title"), q.getString("video"),
                        q.getString("answer"), q.getString("suffix"), q.getString("explain"),
                        right, 1, answer.getString("answer"), right, right));
            }
            return rows;
        });
        s.v3("/v3/exercise/testhistory", (req, request) -> {
            JSONArray rows = new JSONArray();
            for (JSONObject t : userTests(s, req.getString("usercode"))) {
                rows.add(of(t.getIntValue("id"), t.getString("name"), t.getIntValue("score"), t.getIntValue("timespan"),
                        t.getString("addtime")));
            }
            return rows;
        });
    }

    /** Puts a question into the user's wrong question book (table "wrongbook") or takes it out. */
    static void wrongBook(LocalServer s, String userId, String exerciseId, boolean add) {
        JSONArray book = s.table("wrongbook");
        book.removeIf(o -> ((JSONObject) o).getString("userid").equals(userId) && ((JSONObject) o).getString("exerciseid").equals(exerciseId));
        if (add) {
            book.add(new JSONObject().fluentPut("userid", userId).fluentPut("exerciseid", exerciseId));
        }
    }

    /** The user's tests, newest first. */
    static java.util.List<JSONObject> userTests(LocalServer s, String userCode) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (Object o : s.table("tests")) {
            if (((JSONObject) o).getString("usercode").equals(userCode)) {
                list.add(0, (JSONObject) o);
            }
        }
        return list;
    }
}
