/*
 * Match page whose rows come from the parts of the item's options and whose row labels are images
 * instead of text. The base class drives the layout and calls rows and label.
 */
package question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.xutils.x;

/** 图片匹配题: each picture of the options "url1|url2|..." gets the letter of its word in the title. */
public class PictureMatchFragment extends MatchFragment {

    public void setQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }

    @Override
    public String[] rows() {
        return parts(item.getOptions());
    }

    @Override
    public View label(String[] rows, int row) {
        ImageView image = new ImageView(getContext());
        // The 240 by 160 size is in raw pixels, because LinearLayout.LayoutParams takes pixels and
        // not dp.
        image.setLayoutParams(new LinearLayout.LayoutParams(240, 160));
        x.image().bind(image, rows[row], null, null);
        return image;
    }
}
