/*
 * Sentence-ordering page with one button per word from the options. Each tap disables that word's
 * button and appends the word to the sentence. A reply is reported only once every word has been
 * used, and the reset button clears everything back to no reply. The picked list and the buttons
 * are fields shared by both click handlers.
 */
package question;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.QuestionFragment;

import java.util.ArrayList;

/** 排序题: the words "w1|w2|..." are tapped in order to make the sentence (the answer). */
public class SortFragment extends QuestionFragment {
    /**
     * Words in the order they were tapped. This list is the only source of the sentence text after
     * each tap.
     */
    public final ArrayList<String> picked = new ArrayList<>();
    public final ArrayList<Button> buttons = new ArrayList<>();
    public TextView sentence;

    public void setQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }

    @Override
    public void buildAnswer(LinearLayout layout) {
        final String[] words = parts(item.getOptions());
        boolean done = item.getUserAnswer() != null;
        sentence = new TextView(getContext());
        sentence.setTextSize(18);
        // A restored reply is shown as text only, so picked stays empty and the buttons start
        // disabled. Building a new sentence therefore begins with reset.
        sentence.setText(done ? item.getUserAnswer() : "");
        layout.addView(sentence);
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(3);
        // Both lists are cleared because buildAnswer can run again on the same fragment, and stale
        // buttons would otherwise be re-enabled by reset.
        picked.clear();
        buttons.clear();
        for (final String word : words) {
            final Button button = new Button(getContext());
            button.setText(word);
            button.setEnabled(!review && !done);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button uses each word once. Duplicate words get their own
                    // buttons, so each one can still be picked.
                    button.setEnabled(false);
                    picked.add(word);
                    sentence.setText(TextUtils.join(" ", picked));
                    answer(picked.size() == words.length ? sentence.getText().toString() : null);
                }
            });
            buttons.add(button);
            grid.addView(button);
        }
        layout.addView(grid);
        Button reset = new Button(getContext());
        reset.setText("重新排序");
        // Reset is enabled even after a restored reply, so a finished answer can be redone unless
        // the page is in review.
        reset.setEnabled(!review);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the sentence, re-enables every word and withdraws the reply.
                picked.clear();
                sentence.setText("");
                for (Button b : buttons) {
                    b.setEnabled(true);
                }
                answer(null);
            }
        });
        layout.addView(reset);
    }
}
