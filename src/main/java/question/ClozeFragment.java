/*
 * Reuses MatchFragment's buttons and answer joining, but each row is one option group and offers
 * as many letters as that group has options.
 */
package question;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/** 完型填空: blank n of the passage takes one of option group n ("went|go##a|an|the"); the answer is the letters, e.g. "AC". */
public class ClozeFragment extends MatchFragment {

    public void showQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }

    @Override
    public String[] rows() {
        return item.getOptions().split("##");
    }

    @Override
    public int letters(String[] rows, int row) {
        return parts(rows[row]).length;
    }

    @Override
    public View label(String[] rows, int row) {
        // For row 0 of the class example, "went|go", the label reads "(1)  A. went  B. go",
        // matching the two letters that row offers.
        StringBuilder text = new StringBuilder("(" + (row + 1) + ")");
        String[] options = parts(rows[row]);
        for (int i = 0; i < options.length; i++) {
            text.append("  ").append((char) ('A' + i)).append(". ").append(options[i]);
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        return view;
    }
}
