/*
 * Multiple-choice page: each option becomes a lettered button in options_ll. A tap colours that
 * button and reports whether its letter equals the exercise answer.
 */
package app.module.core.word;

import android.view.View;

/** 选择题: the options one under another, lettered A, B, C...; the answer is the right letter. */
public class WordType1Fragment extends WordTypeFragment {
    @Override
    public String typeName() {
        return "选择题";
    }

    @Override
    public void build() {
        String[] options = options();
        for (int i = 0; i < options.length; i++) {
            // The letter comes from the position: index 0 is A, index 2 is C.
            String letter = String.valueOf((char) ('A' + i));
            View view = optionView(letter, options[i]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mark(v, letter.equals(exercise.getAnswer()));
                    answer(letter.equals(exercise.getAnswer()));
                }
            });
            options_ll.addView(view);
        }
    }

    /**
     * Overridable hook: subclasses swap the text button for another view and keep the lettering
     * and click handling.
     */
    public View optionView(String letter, String option) {
        return button(letter + ". " + option);
    }
}
