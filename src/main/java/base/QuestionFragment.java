/*
 * Shows one question of a test and records the user's answer on its QuestionItem. bind must come
 * first: it picks the item and fixes whether the page is in review. onCreateView then fills the
 * header, the picture and a play button, lets buildAnswer add the input views, and in review adds
 * the result line. Input views report through answer, which compares the normalized answer with
 * the right one. play streams audio through the caching proxy, one player at a time.
 */
package base;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import java.util.ArrayList;

import org.xutils.x;

import question.QuestionItem;

/**
 * A page of a test: shows question questionIndex of the list (group title, title, picture, the
 * listening audio after "^" in the title) and keeps the user's answer, whether it is complete and
 * whether it is right on the question. A question that comes answered (a past test under review)
 * shows its answer and the right one, and takes no new answer.
 */
public class QuestionFragment extends Fragment {
    /**
     * A raw list of QuestionItem; the item at questionIndex is the one shown.
     */
    public ArrayList questions;
    public int questionIndex = -1;
    public int count;
    public QuestionItem item;
    public boolean review;
    /**
     * Holds only the latest clip's player: a new play releases it, and onDestroy frees it.
     */
    public MediaPlayer player;

    public void bind(ArrayList questions, int index, int count) {
        this.questions = questions;
        this.questionIndex = index;
        this.count = count;
        // The list is raw, so an element that is not a QuestionItem fails here with a
        // ClassCastException.
        item = (QuestionItem) questions.get(index);
        // Review is decided only here, so answering on this page later does not switch it to
        // review.
        review = item.isAnswered();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);
        TextView group = view.findViewById(R.id.question_group);
        if (!TextUtils.isEmpty(item.getGroupTitle())) {
            group.setText(item.getGroupTitle());
            group.setVisibility(View.VISIBLE);
        }
        // Splits at the first "^" only: "Listen and choose^a.mp3" gives the shown text "Listen and
        // choose" and the clip "a.mp3". With no "^" there is one part and no play button, and a
        // null title becomes "" before the split.
        final String[] title = (item.getTitle() == null ? "" : item.getTitle()).split("\\^", 2);
        ((TextView) view.findViewById(R.id.question_title)).setText((questionIndex + 1) + ". " + title[0]);
        if (!TextUtils.isEmpty(item.getPicture())) {
            ImageView picture = view.findViewById(R.id.question_picture);
            picture.setVisibility(View.VISIBLE);
            x.image().bind(picture, item.getPicture(), null, null);
        }
        if (title.length > 1 && !title[1].isEmpty()) {
            View play = view.findViewById(R.id.question_play);
            play.setVisibility(View.VISIBLE);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(title[1]);
                }
            });
        }
        buildAnswer(view.findViewById(R.id.question_answer));
        if (review) {
            TextView result = view.findViewById(R.id.question_result);
            // The right answer's parts are stored joined by "|" and shown joined by full-width
            // commas; an explanation, if there is one, goes on a new line.
            result.setText((item.isRight() ? "回答正确" : "回答错误，正确答案：" + String.valueOf(item.getAnswer()).replace("|", "，"))
                    + (TextUtils.isEmpty(item.getExplain()) ? "" : "\n" + item.getExplain()));
            // One colour marks a right answer and the other a wrong one.
            result.setTextColor(item.isRight() ? 0xff2e7d32 : 0xffc62828);
            result.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /** Adds the views that take the answer; each question type has its own. */
    public void buildAnswer(LinearLayout layout) {
    }

    /** Keeps the answer; null means not (completely) answered yet. */
    public void answer(String userAnswer) {
        // A null answer clears the answered and right flags, so a half-filled input counts as
        // unanswered.
        item.setUserAnswer(userAnswer);
        item.setAnswered(userAnswer != null);
        // The answer is right only when both sides match after normalize: "Paris." and "paris"
        // both become "paris". A null answer is never passed to normalize.
        item.setRight(userAnswer != null && normalize(userAnswer).equals(normalize(String.valueOf(item.getAnswer()))));
    }

    /** Case, blanks around the parts and punctuation don't count. */
    public static String normalize(String s) {
        // Lower-cases the text, turns each run of blanks and listed punctuation into one space,
        // drops the spaces around "|", then trims. For example, "Red, Blue | green!" becomes "red
        // blue|green".
        return s.toLowerCase().replaceAll("[\\s.,!?;:\"，。！？；：]+", " ").replaceAll(" ?\\| ?", "|").trim();
    }

    public String[] parts(String s) {
        // Empty or null text gives no parts rather than one empty part; "a|b" gives ["a", "b"].
        return TextUtils.isEmpty(s) ? new String[0] : s.split("\\|");
    }

    public void play(String url) {
        try {
            if (player != null) {
                // Releasing the previous player stops a clip that is still playing, so only one
                // plays at a time.
                player.release();
            }
            player = new MediaPlayer();
            // The URL is served through the application's caching proxy.
            player.setDataSource(MyApplication.getProxy().getProxyUrl(url));
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparing asynchronously keeps the UI thread free; playback starts only in
            // onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            // A failure is only logged, and the player stays as it is until the next play or
            // onDestroy.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
