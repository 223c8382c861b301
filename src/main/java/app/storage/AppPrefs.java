/*
 * Reads and writes single values in the private "kaouyu" SharedPreferences file through static
 * methods, one key per value, so callers need only a Context and no instance. Every setter opens
 * the file, puts one value and commits synchronously, while clearPrefs removes all keys with an
 * asynchronous apply. Getters fall back to a default when a key is absent: an empty string for
 * most strings, "1" for the user id, 0 for most ints, and 2 and 2000 for the two word_rd ints. The
 * same file also holds "CurBook", which AppState writes.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    /**
     * Stores the string under "user"; passing null to putString removes the key instead of storing
     * a value.
     */
    public static void setUser(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("user", value).commit();
    }

    /**
     * Returns an empty string when no user has been stored or after clearPrefs.
     */
    public static String getUser(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("user", "");
    }

    /**
     * Stores the string under "book", separately from the "book_id" key.
     */
    public static void setBook(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("book", value).commit();
    }

    public static String getBook(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("book", "");
    }

    /**
     * Read back by getUserId, whose default differs from the other string getters.
     */
    public static void setUserId(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("user_id", value).commit();
    }

    public static void setOpenid(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("openid", value).commit();
    }

    /**
     * Stored under "aliuserid", which getAliUserId reads.
     */
    public static void setAliUserId(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("aliuserid", value).commit();
    }

    public static String getOpenid(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("openid", "");
    }

    public static String getAliUserId(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("aliuserid", "");
    }

    /**
     * Falls back to "1" instead of an empty string, so an unset id reads the same as a stored "1".
     */
    public static String getUserId(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("user_id", "1");
    }

    public static void setBookId(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("book_id", value).commit();
    }

    public static String getBookId(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("book_id", "");
    }

    /**
     * Passes the literal mode 0, which is the value of Context.MODE_PRIVATE, so this writes the
     * same file as the other methods.
     */
    public static void setBookStatus(Context context, String userStr) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", 0);
        settings.edit().putString("book_status", userStr).commit();
    }

    /**
     * Opens the file with mode 0 as well and returns an empty string when no status is stored.
     */
    public static String getBookStatus(Context context) {
        return context.getSharedPreferences("kaouyu", 0).getString("book_status", "");
    }

    public static void setAppShengyin(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("app_shengyin", value).commit();
    }

    public static String getAppShengyin(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("app_shengyin", "");
    }

    /**
     * Write-only here, with no matching getter in this class, like "unid" and "common_unit".
     */
    public static void setAppShares(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("app_shares", value).commit();
    }

    public static void setAppAds(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("app_ads", value).commit();
    }

    public static String getAppAds(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("app_ads", "");
    }

    public static void setAppShowQus(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("app_show_qus", value).commit();
    }

    public static String getAppShowQus(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getString("app_show_qus", "");
    }

    public static void setUnid(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("unid", value).commit();
    }

    /**
     * Stored with putInt, so it must be read back with getInt; reading an int key through
     * getString throws ClassCastException.
     */
    public static void setHomeAd(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putInt("home_ad", value).commit();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getHomeAd(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getInt("home_ad", 0);
    }

    public static void setWelcomeAd(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putInt("welcome_ad", value).commit();
    }

    /**
     * Returns 0 when unset, the same as a stored 0.
     */
    public static int getWelcomeAd(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getInt("welcome_ad", 0);
    }

    public static void setCommonUnit(Context context, String value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putString("common_unit", value).commit();
    }

    /**
     * Uses mode 0, equal to MODE_PRIVATE, like the book status methods.
     */
    public static void setOutTradeNo(Context context, String userStr) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", 0);
        settings.edit().putString("out_trade_no", userStr).commit();
    }

    public static String getOutTradeNo(Context context) {
        return context.getSharedPreferences("kaouyu", 0).getString("out_trade_no", "");
    }

    public static void setShouldGoLogin(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putInt("should_go_login", value).commit();
    }

    /**
     * Defaults to 0, so an unset flag reads the same as an explicit 0.
     */
    public static int getShouldGoLogin(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getInt("should_go_login", 0);
    }

    public static void setWordRdCs(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putInt("word_rd_cs", value).commit();
    }

    /**
     * Defaults to 2 when the key is absent or has been cleared.
     */
    public static int getWordRdCs(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getInt("word_rd_cs", 2);
    }

    public static void setWordRdJg(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putInt("word_rd_jg", value).commit();
    }

    /**
     * Defaults to 2000 when the key is absent or has been cleared.
     */
    public static int getWordRdJg(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getInt("word_rd_jg", 2000);
    }

    /**
     * Removes every key in the file, including "CurBook" from AppState; apply updates the
     * in-memory values at once but writes to disk asynchronously, unlike the commit used by every
     * setter.
     */
    public static void clearPrefs(Context context) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().clear().apply();
    }

    public static void setXieyi(Context context, int value) {
        SharedPreferences settings = context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE);
        settings.edit().putInt("xieyi", value).commit();
    }

    /**
     * Returns 0 until setXieyi stores a value.
     */
    public static int getXieyi(Context context) {
        return context.getSharedPreferences("kaouyu", Context.MODE_PRIVATE).getInt("xieyi", 0);
    }
}
