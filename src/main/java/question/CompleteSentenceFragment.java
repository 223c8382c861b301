/*
 * Like the other blank pages: setQuestions passes its arguments straight to the inherited bind.
 */
package question;

import java.util.ArrayList;

/** 完成句子题: the missing words of the sentence, with the meaning as hint. */
public class CompleteSentenceFragment extends SingleBlankFragment {

    public void setQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }
}
