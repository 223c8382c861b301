/*
 * Matching page. build splits the answer into pairs, puts each left side in left_ll and the
 * shuffled right sides in right_ll. Tapping a left item records it in selected and selectedPair.
 * The next right tap compares texts and colours both views, then either locks the pair or sets
 * wrong. answer runs once matched reaches the pair count.
 */
package app.module.core.word;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 匹配题: the answer's pairs, one a line, "left|right"; the right sides are shuffled. Tap a left
 * item, then its match: a right pair turns green and is done, a wrong one red. When all are
 * matched the page is right if no pair was wrong.
 */
public class WordType5Fragment extends WordTypeFragment {
    private View selected;
    private String selectedPair;
    private int matched;
    /**
     * Sticky: one wrong attempt makes the final verdict wrong, even after every pair is matched.
     */
    private boolean wrong;

    @Override
    public String typeName() {
        return "匹配题";
    }

    @Override
    public void build() {
        // Example: "cat|猫\r\ndog|狗" gives two pairs. Only CRLF separates the lines.
        String[] pairs = exercise.getAnswer().split("\r\n");
        List<String> rights = new ArrayList<>();
        for (String pair : pairs) {
            View left = leftView(pair.split("\\|")[0]);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = v;
                    selectedPair = pair;
                }
            });
            left_ll.addView(left);
            rights.add(pair.split("\\|")[1]);
        }
        Collections.shuffle(rights);
        for (String right : rights) {
            View view = button(right);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected == null) {
                        return;
                    }
                    // Compared by text, so if two pairs share a right side, either button is
                    // accepted.
                    boolean ok = selectedPair.split("\\|")[1].equals(right);
                    mark(v, ok);
                    mark(selected, ok);
                    if (ok) {
                        v.setEnabled(false);
                        selected.setEnabled(false);
                        matched++;
                    } else {
                        wrong = true;
                        playErrorAudio();
                    }
                    // The selection is cleared either way. After a wrong tap the left item stays
                    // enabled and must be tapped again.
                    selected = null;
                    if (matched == pairs.length) {
                        answer(!wrong);
                    }
                }
            });
            right_ll.addView(view);
        }
    }

    public View leftView(String left) {
        return button(left);
    }
}
