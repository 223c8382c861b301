/*
 * Keeps ChoiceFragment's answer buttons; loadQuestions only forwards its arguments to bind.
 */
package question;

import java.util.ArrayList;

/** 听力选择题: a choice whose title carries the recording after "^" (the page plays it). */
public class ListeningChoiceFragment extends ChoiceFragment {

    public void loadQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }
}
