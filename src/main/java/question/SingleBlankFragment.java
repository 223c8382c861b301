/*
 * Blank-filling page that builds one EditText for each part of the expected answer, refills the
 * boxes from an earlier reply and reports through answer on every edit. All the boxes share one
 * watcher, so any keystroke re-reads every box.
 */
package question;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import base.QuestionFragment;

import java.util.ArrayList;

/**
 * 填空 (and the written answers): one box per blank of the answer "a|b|..."; the options give
 * each box its hint. The answer counts once every box is filled.
 */
public class SingleBlankFragment extends QuestionFragment {
    public EditText[] blanks;

    public void initQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }

    @Override
    public void buildAnswer(LinearLayout layout) {
        String[] hints = parts(item.getOptions());
        String[] given = parts(item.getUserAnswer());
        // Always at least one box, so an answer with zero parts still gets a box to type in.
        blanks = new EditText[Math.max(1, parts(item.getAnswer()).length)];
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String[] texts = new String[blanks.length];
                for (int i = 0; i < blanks.length; i++) {
                    texts[i] = blanks[i].getText().toString().trim();
                    // A single blank box clears the reply. For example, the texts "a" and "" give
                    // answer(null), not "a|".
                    if (texts[i].isEmpty()) {
                        answer(null);
                        return;
                    }
                }
                // When every box is filled, the trimmed texts are joined with "|", so "  a " and
                // "b" give "a|b".
                answer(TextUtils.join("|", texts));
            }
        };
        for (int i = 0; i < blanks.length; i++) {
            blanks[i] = new EditText(getContext());
            blanks[i].setHint(i < hints.length ? hints[i] : "请输入答案");
            // The earlier reply is restored only when its part count equals the box count.
            // Otherwise the boxes start empty rather than putting texts in the wrong boxes.
            if (given.length == blanks.length) {
                blanks[i].setText(given[i]);
            }
            blanks[i].setEnabled(!review);
            // The listener is added after setText, so restoring the earlier reply fires no
            // watcher. If it fired, the watcher would read later boxes that are still null.
            blanks[i].addTextChangedListener(watcher);
            layout.addView(blanks[i]);
        }
    }
}
