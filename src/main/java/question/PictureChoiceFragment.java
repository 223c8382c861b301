/*
 * Picture choice page whose setup only forwards the question list, index and count to bind.
 */
package question;

import java.util.ArrayList;

/** 图片选择题: a choice with the question's picture, or pictures as options. */
public class PictureChoiceFragment extends ChoiceFragment {

    public void initQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }
}
