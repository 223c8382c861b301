/*
 * Keeps the values handed from one screen to the next in static fields, so every screen in the
 * process reads the latest write, and wraps HTML parsing.
 */
package app.ui.course;

import android.text.Html;
import android.text.Spanned;

/**
 * Values handed between screens, and small view helpers.
 */
public class UiUtil {
    /** WeChat app id for sharing (a placeholder value). */
    public static String wxAppId = "wx6a1f1c3d0b2e4f57";
    /** The word list (PageRecord JSON) passed from a list screen to the study screens. */
    public static String wordListJson = "";
    /** How many exercises the chosen words have, "" when none. */
    public static String exerciseCount = "";
    /** The unit last opened on the word home, "0" when none. */
    public static String currentUnitId = "0";
    /** Index of the word to open first in wordListJson. */
    public static String wordPosition = "0";
    /** "0": wordListJson holds a unit's words. */
    public static String mode = "0";
    /** "1": wordListJson comes from the word book. */
    public static String sourceType = "";

    public static Spanned fromHtml(String html) {
        // This two-argument Html.fromHtml exists from API level 24 on.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
