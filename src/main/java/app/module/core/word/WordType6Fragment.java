/*
 * Picture matching: keeps WordType5Fragment's pairing logic and only renders each left side as an
 * image that xUtils loads asynchronously.
 */
package app.module.core.word;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.xutils.x;

/** 图片匹配题: matching whose left sides are pictures (file names under upload/word/img/). */
public class WordType6Fragment extends WordType5Fragment {
    @Override
    public String typeName() {
        return "图片匹配题";
    }

    @Override
    public View leftView(String left) {
        ImageView view = new ImageView(getContext());
        // The picture shows no text, so the file name doubles as its accessibility description.
        view.setContentDescription(left);
        view.setPadding(8, 8, 8, 8);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
        x.image().bind(view, MEDIA_URL + "img/" + left, null, null);
        return view;
    }
}
