/*
 * Translation page that reuses the blank page's boxes unchanged. Its setup only forwards to bind.
 */
package question;

import java.util.ArrayList;

/** 翻译题 and 改写句子题: the sentence written in one box. */
public class TranslationFragment extends SingleBlankFragment {

    public void setQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }
}
