/*
 * Listening choice: the same lettered buttons as WordType1Fragment, but the question and options
 * go through HTML so marked words show in red.
 */
package app.module.core.word;

import android.text.Html;
import android.view.View;

/**
 * 听力选择题: listen to the sound, then choose. The lists turn the red words of the question's
 * remark (after "^") and of the options into "@...$", and "&nbsp;" into "#"; they are shown red.
 */
public class WordType4Fragment extends WordType1Fragment {
    @Override
    public String typeName() {
        return "听力选择题";
    }

    @Override
    public String question() {
        // Order matters: ^ becomes a line break, then # becomes a non-breaking space, then @...$
        // markers become red font tags.
        return red(super.question().replace("^", "<br>").replace("#", "&nbsp;"));
    }

    @Override
    public View optionView(String letter, String option) {
        return button(Html.fromHtml(letter + ". " + red(option)));
    }

    private static String red(String text) {
        return text.replace("@", "<font color=\"red\">").replace("$", "</font>");
    }
}
