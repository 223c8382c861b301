/*
 * fillQuestions, the only member, passes its arguments unchanged to the inherited bind.
 */
package question;

import java.util.ArrayList;

/** 提示填空题: blanks with a hint each (the options). */
public class HintBlankFragment extends SingleBlankFragment {

    public void fillQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }
}
