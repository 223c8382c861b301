/*
 * Picture choice: reuses WordType1Fragment's lettered click logic and only replaces each option
 * view with an image that xUtils loads asynchronously.
 */
package app.module.core.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.xutils.x;

/** 图片选择题: a choice whose options are pictures (file names under upload/word/img/). */
public class WordType2Fragment extends WordType1Fragment {
    @Override
    public String typeName() {
        return "图片选择题";
    }

    @Override
    public View optionView(String letter, String option) {
        ImageView view = new ImageView(getContext());
        // The image shows no letter, so the letter is kept as its accessibility description.
        view.setContentDescription(letter);
        view.setPadding(8, 8, 8, 8);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 240));
        x.image().bind(view, MEDIA_URL + "img/" + option, null, null);
        return view;
    }
}
