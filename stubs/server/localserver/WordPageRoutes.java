// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The word pages' endpoints: similar-word groups and analyses, task scores, favourites (the table
 * `favorites`, shared with the word book) and pronunciation scoring.
 */
public class WordPageRoutes {
    static void register(LocalServer s) {
        s.v3("/v3/bookdata/wordgroup", (req, r) -> {
            JSONObject g = s.find("wordgroups", "groupid", req.getString("groupid"));
            return g == null ? null : JSONArray.parseArray("[" + JSONObject.toJSONString(g.getString("groups")) + "]");
        });
        s.v3("/v3/bookdata/wordsimilar", (req, r) -> {
            JSONObject a = s.find("wordsimilar", "similarid", req.getString("similarid"));
            return a == null ? null : new JSONArray(java.util.List.of(a.getString("title"), a.getString("content")));
        });
        s.v3("/v3/Transform/word_task", (req, r) -> {
            JSONObject row = score(s, req.getString("userid"), req.getString("unitid"), req.getString("wordid"));
            for (String task : new String[]{"examplescore", "readscore", "writescore"}) {
                if (req.containsKey(task)) {
                    row.put(task, req.getIntValue(task));
                }
            }
            return new JSONArray(java.util.List.of(row.get("word_id"), row.getIntValue("examplescore"), row.getIntValue("readscore"), row.getIntValue("writescore")));
        });
        s.portal("/index.php/api/user_completed_task", form -> {
            JSONObject row = score(s, form.get("user_id"), form.get("unit_id"), form.get("word_id"));
            for (int i = 1; i <= 3; i++) {
                if (form.containsKey("task" + i)) {
                    row.put("task" + i, Integer.parseInt(form.get("task" + i)));
                }
            }
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
        s.portal("/index.php/api/word_operate", form -> {
            boolean add = "favorite".equals(form.get("action"));
            if (!add && !"remove_favorite".equals(form.get("action"))) {
                return "{\"code\":1,\"msg\":\"unknown action\"}";
            }
            favorite(s, form.get("user_id"), form.get("word_id"), form.get("book_id"), null, add);
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
        // unitid -1 removes the word; the app sends its user id again under "bookid"
        s.v3("/v3/wordbook/addword", (req, r) -> {
            int unit = req.getIntValue("unitid");
            favorite(s, req.getString("userid"), req.getString("wordid"), null, String.valueOf(unit), unit != -1);
            return new JSONArray(java.util.List.of(req.getString("wordid"), unit));
        });
        s.portal("/index.php/api/stt", form -> "{\"code\":0,\"score\":" + audioScore(form.get("audio").getBytes(StandardCharsets.ISO_8859_1), form.get("text")) + "}");
        s.v3("/v3/Ufiles/audioscore", (req, r) -> new JSONArray(java.util.List.of(audioScore(r.file, r.fileText))));
    }

    /** The score row of a user's word (table word_scores), made on first use. */
    private static synchronized JSONObject score(LocalServer s, String user, String unit, String word) {
        for (Object o : s.table("word_scores")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("user_id").equals(user) && row.getString("word_id").equals(word)) {
                return row;
            }
        }
        JSONObject row = new JSONObject();
        row.put("user_id", user);
        row.put("unit_id", unit);
        row.put("word_id", word);
        s.table("word_scores").add(row);
        return row;
    }

    private static synchronized void favorite(LocalServer s, String user, String word, String book, String unit, boolean add) {
        s.table("favorites").removeIf(o -> ((JSONObject) o).getString("user_id").equals(user) && ((JSONObject) o).getString("word_id").equals(word));
        if (add) {
            // what the request leaves out (the portal sends no unit, the v3 call no book) comes from the word
            JSONObject w = s.find("words", "id", word);
            JSONObject row = new JSONObject();
            row.put("user_id", user);
            row.put("word_id", word);
            row.put("book_id", book != null || w == null ? book : w.getString("book_id"));
            row.put("unit_id", unit != null || w == null ? unit : w.getString("unit_id"));
            row.put("time", System.currentTimeMillis() / 1000);
            s.table("favorites").add(row);
        }
    }

    /**
     * A pronunciation score 0-100 from a 16-bit PCM WAV: how much of it is voiced (loud enough),
     * against the time the text takes to say (about 0.3 s plus 0.1 s a letter), and how loud.
     */
    public static int audioScore(byte[] wav, String text) {
        if (wav == null || wav.length <= 44 || text == null || text.isEmpty()) {
            return 0;
        }
        int voiced = 0;
        long sum = 0;
        int samples = (wav.length - 44) / 2;
        for (int i = 44; i + 1 < wav.length; i += 2) {
            int v = Math.abs((short) ((wav[i] & 0xff) | (wav[i + 1] << 8)));
            sum += v;
            if (v > 500) {
                voiced++;
            }
        }
        double seconds = voiced / 16000.0;
        double expected = 0.3 + 0.1 * text.replace(" ", "").length();
        double timing = Math.max(0, 1 - Math.abs(seconds - expected) / expected);
        double loudness = Math.min(1, sum / (double) samples / 2000);
        return (int) Math.round(100 * timing * (0.5 + 0.5 * loudness));
    }
}
