// Part of the stand-in for the app's back end (see LocalServer.java).
package localserver;

import static localserver.LocalServer.of;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home screens: the word units of the user's book with the words learned (a word is learned
 * when "word_scores" holds a row of the user for it), the word search, the ads ("ads") and the word
 * book (the user's rows in "favorites", written by the favourite endpoints).
 */
class HomeRoutes {
    static void register(LocalServer s) {
        // [id, unit id, name, book name, title, learned, words, book id, 0, 0, 0, 0, "", ""] per unit
        // of the book.
        s.v3("/v3/bookdata/wordunit2", (req, r) -> {
            JSONObject book = s.find("books", "id", req.getString("bookid"));
            JSONArray rows = new JSONArray();
            for (JSONObject u : s.units(book == null ? null : book.getString("id"))) {
                String unit = u.getString("id");
                rows.add(of(u.getIntValue("id"), u.getIntValue("id"), u.getString("uname") + " " + u.getString("name"), book.getString("name"),
                        u.getString("name"), learned(s, req.getString("userid"), unit), words(s, unit).size(),
                        book.getIntValue("id"), 0, 0, 0, 0, "", ""));
            }
            return rows;
        });
        s.v3("/v3/bookdata/wordstudied", (req, r) -> of(learned(s, req.getString("userid"), req.getString("unitid"))));
        s.portal("/index.php/api/qn_word", form -> {
            JSONArray found = new JSONArray();
            for (JSONObject w : search(s, form.get("word"))) {
                found.add(record(w));
            }
            return found.isEmpty() ? "{\"error\":\"没有这个单词\"}" : found.toJSONString();
        });
        // [[32 slots]] of the first word spelt so, or an empty body.
        s.v3("/v3/bookdata/query1word", (req, r) -> {
            List<JSONObject> found = search(s, req.getString("word"));
            if (found.isEmpty()) {
                return null;
            }
            JSONObject w = found.get(0);
            String id = w.getString("id");
            boolean studied = learnedWords(s, req.getString("userid")).contains(id);
            return of(of(Integer.parseInt(id), w.getString("word"), w.getString("meaning"), w.getString("phonetic_us"),
                    w.getString("phonetic_us"), w.getString("sentence"), w.getString("meaning"), w.getString("audio_us"),
                    audioUrl(w), image(w), "", "", "", "", w.getString("sentence"), "", "", "", "", "",
                    w.getString("meaning"), "", "", 0, 0, "", studied ? 1 : 0, req.getIntValue("userid"),
                    w.getString("sentence_meaning"), w.getString("sentence"), "", studied ? 1 : 0));
        });
        s.portal("/index.php/api/user_word_list", form -> {
            List<JSONObject> favs = favorites(s, form.get("user_id"), form.get("book_id"));
            int page = Integer.parseInt(form.get("page"));
            int size = Integer.parseInt(form.get("page_size"));
            JSONArray words = new JSONArray();
            for (JSONObject f : favs.subList(Math.min(favs.size(), (page - 1) * size), Math.min(favs.size(), page * size))) {
                JSONObject w = s.find("words", "id", f.getString("word_id"));
                if (w != null) {
                    words.add(record(w));
                }
            }
            return new JSONObject().fluentPut("words", words).fluentPut("page", String.valueOf(page))
                    .fluentPut("total", String.valueOf(favs.size())).toJSONString();
        });
        // [page, page size, total, returned, rows of 35 slots]
        s.v3("/v3/wordbook/getwordbook", (req, r) -> {
            List<JSONObject> favs = favorites(s, req.getString("userid"), null);
            int page = req.getIntValue("pageindex");
            int size = req.getIntValue("pagesize");
            JSONArray rows = new JSONArray();
            for (JSONObject f : favs.subList(Math.min(favs.size(), (page - 1) * size), Math.min(favs.size(), page * size))) {
                JSONObject w = s.find("words", "id", f.getString("word_id"));
                if (w != null) {
                    rows.add(of(w.getIntValue("id"), 0, w.getString("word"), w.getString("meaning"), w.getString("phonetic_us"),
                            "", audioUrl(w), w.getString("audio_us"), w.getString("audio_uk"), w.getString("sentence_meaning"),
                            w.getString("sentence"), w.getString("sentence_meaning"), "", "", "", "", "", "", "", "",
                            w.getString("sentence"), "", "", w.getString("sentence_meaning"), w.getString("sentence"), "",
                            f.getString("time"), "", "", "", 0, 0, "", 0, 0));
                }
            }
            return of(page, size, favs.size(), rows.size(), rows);
        });
    }

    /**
     * The app's ads: as the portal gives them (the ads' fields) or as the v3 login gives them, rows
     * [image file, link, ad type, order, url].
     */
    static JSONArray ads(LocalServer s, String appId, boolean portal) {
        JSONArray ads = new JSONArray();
        for (Object o : s.table("ads")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("app_id").equals(appId)) {
                ads.add(portal ? a : of(a.getString("imageName"), a.getString("link"), a.getIntValue("adtype"),
                        a.getIntValue("order"), a.getString("url")));
            }
        }
        return ads;
    }

    static List<JSONObject> words(LocalServer s, String unitId) {
        List<JSONObject> words = new ArrayList<>();
        for (Object o : s.table("words")) {
            if (((JSONObject) o).getString("unit_id").equals(unitId)) {
                words.add((JSONObject) o);
            }
        }
        return words;
    }

    static Set<String> learnedWords(LocalServer s, String userId) {
        Set<String> ids = new HashSet<>();
        for (Object o : s.table("word_scores")) {
            if (((JSONObject) o).getString("user_id").equals(userId)) {
                ids.add(((JSONObject) o).getString("word_id"));
            }
        }
        return ids;
    }

    static int learned(LocalServer s, String userId, String unitId) {
        Set<String> ids = learnedWords(s, userId);
        int n = 0;
        for (JSONObject w : words(s, unitId)) {
            if (ids.contains(w.getString("id"))) {
                n++;
            }
        }
        return n;
    }

    /** The words spelt so, in any case. */
    static List<JSONObject> search(LocalServer s, String word) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.table("words")) {
            if (((JSONObject) o).getString("word").equalsIgnoreCase(word.trim())) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    /** The user's word book, newest first, in one book when a book id is given. */
    static List<JSONObject> favorites(LocalServer s, String userId, String bookId) {
        List<JSONObject> favs = new ArrayList<>();
        for (Object o : s.table("favorites")) {
            JSONObject f = (JSONObject) o;
            if (f.getString("user_id").equals(userId) && (bookId == null || bookId.equals(f.getString("book_id")))) {
                favs.add(0, f);
            }
        }
        return favs;
    }

    static String audioUrl(JSONObject w) {
        return "http://files.example/upload/audio/" + w.getString("audio_us");
    }

    static String image(JSONObject w) {
        return "http://files.example/upload/image/" + w.getString("image");
    }

    /** A word as the app's word records (PageRecord) read it, as /index.php/api/qn_words gives it. */
    static JSONObject record(JSONObject w) {
        return new JSONObject(true)
                .fluentPut("wordId", w.getString("id")).fluentPut("bookId", w.getString("book_id"))
                .fluentPut("unitId", w.getString("unit_id")).fluentPut("word", w.getString("word"))
                .fluentPut("meaning", w.getString("meaning")).fluentPut("phonetic", w.getString("phonetic_us"))
                .fluentPut("phoneticUk", w.getString("phonetic_uk")).fluentPut("mark", w.getString("phonetic_us"))
                .fluentPut("audioName", w.getString("audio_us")).fluentPut("audioUk", w.getString("audio_uk"))
                .fluentPut("imageName", w.getString("image"))
                .fluentPut("sentence", w.getString("sentence") + "\r\n" + w.getString("sentence_meaning"))
                .fluentPut("sentenceAudio", w.getString("sentence_audio"));
    }
}
