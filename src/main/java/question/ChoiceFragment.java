/*
 * Builds one radio button per option, lettered A, B, C in order. A press reports the letter
 * through answer; in review the buttons are shown but disabled.
 */
package question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.QuestionFragment;

import java.util.ArrayList;

import org.xutils.x;

/** 选择题: options "a|b|c" (an option that is a picture URL shows the picture); the answer is the letter. */
public class ChoiceFragment extends QuestionFragment {

    public void setQuestions(ArrayList questions, int index, int count) {
        bind(questions, index, count);
    }

    @Override
    public void buildAnswer(LinearLayout layout) {
        RadioGroup group = new RadioGroup(getContext());
        String[] options = parts(item.getOptions());
        for (int i = 0; i < options.length; i++) {
            // The letter comes from the option's position, so the third option is "C". The same
            // text is compared with the saved answer below.
            final String letter = String.valueOf((char) ('A' + i));
            // An option starting with http is treated as a picture. Its button shows only the
            // letter, and a 240 by 160 pixel image loaded by xUtils follows it.
            boolean picture = options[i].startsWith("http");
            RadioButton button = new RadioButton(getContext());
            button.setText(picture ? letter : letter + ". " + options[i]);
            button.setChecked(letter.equals(item.getUserAnswer()));
            button.setEnabled(!review);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(letter);
                }
            });
            group.addView(button);
            if (picture) {
                ImageView image = new ImageView(getContext());
                group.addView(image, new RadioGroup.LayoutParams(240, 160));
                x.image().bind(image, options[i], null, null);
            }
        }
        layout.addView(group);
    }
}
