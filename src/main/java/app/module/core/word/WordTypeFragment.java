/*
 * Base for every exercise page. load stores the word list and picks one exercise. The BaseFragment
 * hooks then fill the title, question and listeners, and build lets the subclass add its answer
 * views. Subclasses call answer to show the verdict, mark to colour a view and button to make a
 * styled option. play streams the exercise's mp3 through one MediaPlayer, which onDestroy
 * releases.
 */
package app.module.core.word;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.R;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.pagecache.model.PageRecord;
import app.ui.course.BaseFragment;

/**
 * An exercise page of the word pager (WordActivity2): exercise exerciseIndex of word wordIndex, a
 * row the word lists load with the words (wordlist3 slot 42, or the portal's exercise list).
 * question: the question (type 4: "question^remark"); options: the choices or words, "##"
 * between them; answer: the right choice's letter (A, B, ...), the sentence (type 3) or the pairs
 * "left|right" one a line (types 5, 6); explain: shown after answering; analysis: the mp3 file
 * to listen to. Subclasses build the answer views and call answer(right).
 */
@ContentView(R.layout.fragment_word_type)
public abstract class WordTypeFragment extends BaseFragment {
    public static final String MEDIA_URL = "http://media.example/upload/word/";
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.lf_ll)
    public LinearLayout lf_ll;
    @ViewInject(R.id.rt_ll)
    public LinearLayout rt_ll;
    @ViewInject(R.id.play_iv)
    public ImageView play_iv;
    @ViewInject(R.id.question_tv)
    public TextView question_tv;
    @ViewInject(R.id.options_ll)
    public LinearLayout options_ll;
    @ViewInject(R.id.left_ll)
    public LinearLayout left_ll;
    @ViewInject(R.id.right_ll)
    public LinearLayout right_ll;
    @ViewInject(R.id.result_tv)
    public TextView result_tv;
    /**
     * Set by load. initView reads the list and _index and initData reads exercise, so load must
     * run before those hooks or they hit null.
     */
    public List<PageRecord> wordArrayList;
    public PageRecord nowword;
    public PageRecord.PageRef exercise;
    /**
     * The word's position, not the exercise's; it numbers the title.
     */
    public int _index;
    private MediaPlayer mediaPlayer;

    public void load(List<PageRecord> words, int wordIndex, int exerciseIndex) {
        wordArrayList = words;
        _index = wordIndex;
        // Throws if either index is outside its list.
        nowword = words.get(wordIndex);
        exercise = nowword.getExercises().get(exerciseIndex);
    }

    /** The page title before "n/total", e.g. "选择题". */
    public abstract String typeName();

    /** Builds the answer views of this type. */
    public abstract void build();

    public String question() {
        return exercise.getQuestion();
    }

    public String[] options() {
        // "a##b##c" gives three options; text with no ## gives one.
        return exercise.getOptions().split("##");
    }

    @Override
    public void initData() {
        // The question is set before build because WordType3Fragment copies this text.
        question_tv.setText(Html.fromHtml(question()));
        // The play button stays hidden unless an mp3 name is present.
        if (!TextUtils.isEmpty(exercise.getAnalysis())) {
            play_iv.setVisibility(View.VISIBLE);
        }
        build();
    }

    @Override
    public void initView() {
        // Example: typeName 选择题, _index 2 and ten words give 选择题3/10.
        title_tv.setText(typeName() + (_index + 1) + "/" + wordArrayList.size());
        rt_ll.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setListener() {
        lf_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title area closes the whole activity, not just this page.
                getActivity().finish();
            }
        });
        play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    /** Shows right or wrong (with the right answer and the explanation) and plays its sound. */
    public void answer(boolean right) {
        // The newline is added only when an explanation exists, so an empty one leaves no blank
        // line.
        String explain = TextUtils.isEmpty(exercise.getExplain()) ? "" : "\n" + exercise.getExplain();
        // On a wrong answer the raw answer string is appended: the letter, the sentence or the
        // pair lines.
        result_tv.setText((right ? "回答正确！" : "回答错误！正确答案：" + exercise.getAnswer()) + explain);
        result_tv.setTextColor(getResources().getColor(right ? R.color.truegreen : R.color.truered));
        if (right) {
            playRightAudio();
        } else {
            playErrorAudio();
        }
    }

    /** An option button, drawn like the spelling page's letter tiles. */
    public TextView button(CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        view.setBackgroundResource(R.drawable.word_yellow_op_bt_selector);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(8, 8, 8, 8);
        view.setLayoutParams(lp);
        return view;
    }

    public void mark(View view, boolean right) {
        // A plain colour replaces the selector background, so a marked view loses its pressed
        // look.
        view.setBackgroundColor(getResources().getColor(right ? R.color.truegreen : R.color.truered));
    }

    public void play() {
        // Created once and reused for every replay.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        }
        // reset returns the player to idle so setDataSource can be called again, even during
        // playback.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(MEDIA_URL + "mp3/" + exercise.getAnalysis());
            // Prepared off the main thread; the listener above starts playback when it is ready.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On failure the error is only logged and nothing plays.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Nulled after release, so a later play call builds a fresh player instead of reusing
            // this one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
