/*
 * For each row, draws its label and a horizontal row of lettered radio buttons, restoring a saved
 * answer if there is one. Once every row has a letter, it reports the joined letters through
 * answer. ClozeFragment reuses it by overriding rows, letters and label.
 */
package question;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.QuestionFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 匹配题: each line of the options ("1. apple   A. 梨", lines split at "##") gets one of the
 * letters A, B, ...; the answer is the letters in line order, e.g. "CAB".
 */
public class MatchFragment extends QuestionFragment {
    /**
     * One letter per row, null until chosen; the array is rebuilt on every buildAnswer.
     */
    public String[] chosen;

    public void loadQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }

    public String[] rows() {
        // Lines are split at CRLF or at ##, so either separator works.
        return item.getOptions().split("\r\n|##");
    }

    /** How many letters a line offers. */
    public int letters(String[] rows, int row) {
        // By default every line offers as many letters as there are lines, so three lines give A
        // to C.
        return rows.length;
    }

    public View label(String[] rows, int row) {
        TextView text = new TextView(getContext());
        text.setText(rows[row]);
        return text;
    }

    @Override
    public void buildAnswer(LinearLayout layout) {
        String[] rows = rows();
        chosen = new String[rows.length];
        String given = item.getUserAnswer();
        for (int i = 0; i < rows.length; i++) {
            final int row = i;
            layout.addView(label(rows, row));
            RadioGroup group = new RadioGroup(getContext());
            group.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < letters(rows, row); j++) {
                final String letter = String.valueOf((char) ('A' + j));
                RadioButton button = new RadioButton(getContext());
                button.setText(letter);
                // A saved answer is used only when it has exactly one letter per row. With three
                // rows, "CAB" checks C, A and B, while "CA" checks nothing.
                if (given != null && given.length() == rows.length && given.substring(row, row + 1).equals(letter)) {
                    button.setChecked(true);
                    chosen[row] = letter;
                }
                button.setEnabled(!review);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen[row] = letter;
                        // The answer stays null until every row has a letter. With three rows,
                        // picking C first reports null; after A and B are picked it reports "CAB".
                        answer(Arrays.asList(chosen).contains(null) ? null : TextUtils.join("", chosen));
                    }
                });
                group.addView(button);
            }
            layout.addView(group);
        }
    }
}
