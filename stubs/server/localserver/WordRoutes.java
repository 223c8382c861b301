// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The word lists' endpoints: a unit's words with the user's stars and favourites (portal
 * /index.php/api/qn_words, v3 /v3/bookdata/wordlist3 as 45-slot rows with the exercises at slot
 * 42) and the exercises of a unit's words (/index.php/api/exercise). Stars come from the table
 * word_scores (task1/examplescore = listen, task2/readscore = read, task3/writescore = spell),
 * favourites from the table favorites, exercises from the table exercises.
 */
class WordRoutes {
    static void register(LocalServer s) {
        s.portal("/index.php/api/qn_words", form -> {
            JSONArray out = new JSONArray();
            for (JSONObject w : words(s, form.get("unit_id"))) {
                int[] stars = stars(s, form.get("user_id"), w.getString("id"));
                JSONObject r = new JSONObject(true);
                r.put("wordId", w.getString("id"));
                r.put("bookId", w.getString("book_id"));
                r.put("unitId", w.getString("unit_id"));
                r.put("word", w.getString("word"));
                r.put("meaning", w.getString("meaning"));
                r.put("phonetic", w.getString("phonetic_us"));
                r.put("phoneticUk", w.getString("phonetic_uk"));
                r.put("audioName", w.getString("audio_us"));
                r.put("audioUk", w.getString("audio_uk"));
                r.put("imageName", w.getString("image"));
                r.put("sentence", w.getString("sentence") + "\r\n" + w.getString("sentence_meaning"));
                r.put("sentenceAudio", w.getString("sentence_audio"));
                r.put("favorite", favorite(s, form.get("user_id"), w.getString("id")) ? "1" : "0");
                r.put("canListen", String.valueOf(stars[0]));
                r.put("canRead", String.valueOf(stars[1]));
                r.put("canWrite", String.valueOf(stars[2]));
                out.add(r);
            }
            return out.toJSONString();
        });
        s.portal("/index.php/api/exercise", form -> {
            JSONArray out = new JSONArray();
            for (JSONObject w : words(s, form.get("unit_id"))) {
                List<JSONObject> exs = exercises(s, w.getString("id"), null, Integer.MAX_VALUE, false);
                for (int j = 0; j < exs.size(); j++) {
                    JSONObject e = exs.get(j);
                    JSONObject r = new JSONObject(true);
                    r.put("id", e.getString("id"));
                    r.put("wordId", w.getString("id"));
                    r.put("type", e.getString("type"));
                    r.put("question", e.getString("remark").isEmpty() ? e.getString("question")
                            : e.getString("question") + "^" + red(e.getString("remark")).replace("&nbsp;", "#"));
                    r.put("answer", red(e.getString("answer")));
                    r.put("explain", e.getString("explain"));
                    r.put("options", e.getString("options"));
                    r.put("analysis", e.getString("analysis"));
                    r.put("hint", e.getString("hint"));
                    r.put("index", String.valueOf(j));
                    out.add(r);
                }
            }
            return out.toJSONString();
        });
        // funcid 131: exercise=1 adds each word's exercises of the listed types, at most count of
        // a type, shuffled when random=1.
        s.v3("/v3/bookdata/wordlist3", (req, r) -> {
            JSONArray out = new JSONArray();
            JSONObject unit = s.find("units", "id", req.getString("unitid"));
            for (JSONObject w : words(s, req.getString("unitid"))) {
                int[] stars = stars(s, req.getString("userid"), w.getString("id"));
                Object[] row = new Object[45];
                java.util.Arrays.fill(row, "");
                row[0] = w.getIntValue("id");
                row[1] = w.getString("word");
                row[2] = w.getString("meaning");
                row[3] = w.getString("phonetic_us");
                row[4] = w.getString("phonetic_uk");
                row[14] = w.getString("audio_us");
                row[15] = w.getString("audio_uk");
                row[17] = w.getString("image");
                row[22] = w.getString("sentence") + "##" + w.getString("sentence_meaning");
                row[25] = w.getString("sentence_audio");
                row[28] = unit == null ? "" : unit.getString("uname");
                for (int i = 29; i <= 41; i++) {
                    row[i] = 0;
                }
                row[31] = stars[0] + stars[1] + stars[2];
                row[33] = stars[1];
                row[35] = stars[2];
                row[41] = stars[0];
                JSONArray exRows = new JSONArray();
                if ("1".equals(req.getString("exercise"))) {
                    for (JSONObject e : exercises(s, w.getString("id"), req.getString("type"), req.getIntValue("count"), "1".equals(req.getString("random")))) {
                        exRows.add(new JSONArray(java.util.Arrays.asList(e.getIntValue("id"), e.getIntValue("type"), e.getString("name"),
                                e.getString("question"), wire(e), e.getString("explain"), e.getString("options"),
                                e.getString("analysis"), e.getString("hint"), e.getString("remark"), "")));
                    }
                }
                row[42] = exRows;
                row[44] = favorite(s, req.getString("userid"), w.getString("id")) ? 1 : 0;
                out.add(new JSONArray(java.util.Arrays.asList(row)));
            }
            return out;
        });
    }

    private static List<JSONObject> words(LocalServer s, String unitId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.table("words")) {
            if (((JSONObject) o).getString("unit_id").equals(unitId)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** A word's exercises; types is like "(1,2,3)" or null for all; at most count of each type. */
    private static List<JSONObject> exercises(LocalServer s, String wordId, String types, int count, boolean random) {
        List<JSONObject> out = new ArrayList<>();
        Map<String, Integer> perType = new java.util.HashMap<>();
        for (Object o : s.table("exercises")) {
            JSONObject e = (JSONObject) o;
            String type = e.getString("type");
            if (e.getString("word_id").equals(wordId) && (types == null || types.matches(".*\\b" + type + "\\b.*"))
                    && perType.merge(type, 1, Integer::sum) <= count) {
                out.add(e);
            }
        }
        if (random) {
            Collections.shuffle(out);
        }
        return out;
    }

    /** The user's stars of a word: listen, read, spell. */
    private static int[] stars(LocalServer s, String user, String wordId) {
        for (Object o : s.table("word_scores")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("user_id").equals(user) && row.getString("word_id").equals(wordId)) {
                return new int[]{Math.max(row.getIntValue("task1"), row.getIntValue("examplescore")),
                        Math.max(row.getIntValue("task2"), row.getIntValue("readscore")),
                        Math.max(row.getIntValue("task3"), row.getIntValue("writescore"))};
            }
        }
        return new int[3];
    }

    private static boolean favorite(LocalServer s, String user, String wordId) {
        for (Object o : s.table("favorites")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("user_id").equals(user) && row.getString("word_id").equals(wordId)) {
                return true;
            }
        }
        return false;
    }

    /** An answer as wordlist3 sends it: a matching's (type 5) lines joined by "##". */
    private static String wire(JSONObject e) {
        return e.getIntValue("type") == 5 ? e.getString("answer").replace("\r\n", "##") : e.getString("answer");
    }

    /** The red words of a text as the app marks them: "@word$". */
    private static String red(String text) {
        return text.replace("<font color=\"red\">", "@").replace("</font>", "$");
    }
}
