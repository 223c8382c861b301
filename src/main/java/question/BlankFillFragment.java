/*
 * Adds only setQuestions, which passes the questions, index and count straight to the inherited
 * bind.
 */
package question;

import java.util.ArrayList;

/** 填空题: several blanks in the title. */
public class BlankFillFragment extends SingleBlankFragment {

    public void setQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }
}
