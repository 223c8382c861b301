/*
 * Sentence-ordering page. build moves the question into zh_tv, lays the shuffled words out as
 * buttons in flowlayout, and copies each tapped word into iflowlayout while recording it in
 * placed. Once placed holds as many entries as there are options, the joined sentence is checked
 * against the answer. The clear button resets placed and re-enables every word button. The hint
 * button shows the answer briefly.
 */
package app.module.core.word;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brineria.gzyydcall.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 排序题: put the words (the options, shuffled) into the sentence of the answer. Each word
 * tapped goes to the end of the sentence being built (once; 清空 starts again); once all are
 * placed it is checked.
 */
public class WordType3Fragment extends WordTypeFragment {
    @ViewInject(R.id.sort_ll)
    public View sort_ll;
    @ViewInject(R.id.zh_tv)
    public TextView zh_tv;
    @ViewInject(R.id.iflowlayout)
    public FlowLayout iflowlayout;
    @ViewInject(R.id.flowlayout)
    public FlowLayout flowlayout;
    @ViewInject(R.id.tish_tv)
    public TextView tish_tv;
    @ViewInject(R.id.clear_bt)
    public Button clear_bt;
    @ViewInject(R.id.word_ts_bt)
    public Button word_ts_bt;
    /**
     * Words in the order they were tapped; its size reaching the option count triggers the check.
     */
    private final List<String> placed = new ArrayList<>();

    @Override
    public String typeName() {
        return "排序题";
    }

    @Override
    public void build() {
        sort_ll.setVisibility(View.VISIBLE);
        // Relies on initData having filled question_tv before it calls build.
        zh_tv.setText(question_tv.getText());
        question_tv.setVisibility(View.GONE);
        String[] words = options();
        // Arrays.asList is backed by the array, so this shuffles words itself.
        Collections.shuffle(Arrays.asList(words));
        for (String word : words) {
            TextView view = button(word);
            // Overrides the full-width params from button() so the words flow side by side.
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    placed.add(word);
                    v.setEnabled(false);
                    TextView slot = new TextView(getContext());
                    slot.setText(word + " ");
                    slot.setTextSize(20);
                    iflowlayout.addView(slot);
                    if (placed.size() == words.length) {
                        answer(String.join(" ", placed).equals(exercise.getAnswer()));
                    }
                }
            });
            flowlayout.addView(view);
        }
        clear_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placed.clear();
                iflowlayout.removeAllViews();
                for (int i = 0; i < flowlayout.getChildCount(); i++) {
                    flowlayout.getChildAt(i).setEnabled(true);
                }
                // Clears the previous verdict so a new attempt starts blank.
                result_tv.setText("");
            }
        });
        word_ts_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tish_tv.setText(exercise.getAnswer());
                tish_tv.setVisibility(View.VISIBLE);
                // Hides the hint again 3000 ms later on the main thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tish_tv.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }
}
