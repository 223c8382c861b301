/*
 * Shows a text unit's sentences in an expandable list, one group per section, filled once from the
 * what 134 reply. playSentence updates the shared selection (now_playing_p_index,
 * now_playing_index, current_datalist), redraws the highlight and streams that sentence through
 * mediaPlayer. While if_playing is set, its completion listener moves on to the next sentence,
 * across sections, until the end. A recorded take plays on its own player, mPlayerrecord. Scoring
 * goes out through stt and comes back to sttHandler, which shows the score and up to six stars.
 */
package com.brineria.gzyydcall.kewen;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.api.remote.ApiClient;
import app.pagecache.model.TimerLabelUpdater;
import app.storage.WavRecorder;
import dialog.generic.ToastHelper;
import model.report.ReportDocument;

/**
 * A text unit's sentences, by section: tap a sentence to hear it, "朗读模式" reads the whole text
 * on, and the record button records the selected sentence, plays the take back and scores it
 * (see RecordButtonListener and the listeners beside it).
 */
@ContentView(R.layout.activity_kewen_list4)
public class KewenList4Activity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.left_ll)
    public LinearLayout left_ll;
    @ViewInject(R.id.listview)
    public ExpandableListView listview;
    @ViewInject(R.id.bt1)
    public Button bt1;
    @ViewInject(R.id.record_ib)
    public ImageView record_ib;
    @ViewInject(R.id.play_ib)
    public ImageView play_ib;
    @ViewInject(R.id.textView)
    public TextView textView;
    @ViewInject(R.id.recordingTime)
    public TextView mRecordingTime;
    @ViewInject(R.id.score_ll)
    public LinearLayout score_ll;
    @ViewInject(R.id.iv_s1)
    public ImageView iv_s1;
    @ViewInject(R.id.iv_s2)
    public ImageView iv_s2;
    @ViewInject(R.id.iv_s3)
    public ImageView iv_s3;
    @ViewInject(R.id.iv_s4)
    public ImageView iv_s4;
    @ViewInject(R.id.iv_s5)
    public ImageView iv_s5;
    @ViewInject(R.id.iv_s6)
    public ImageView iv_s6;

    // The selected sentence: its section and its place in that section's items (-1: none).
    public int now_playing_p_index = -1;
    public int now_playing_index = -1;
    public List<ReportDocument.ReportSection.ReportItem> current_datalist;
    // The sentences' own audio; if_playing is true while the read-along mode runs.
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public boolean if_playing = false;
    // The take being played back.
    public MediaPlayer mPlayerrecord;
    public WavRecorder m_wavRecorder;
    /**
     * Cleared to 0 by resetRecording together with the shown time.
     */
    public int mRecordTimeInterval;
    public TimerLabelUpdater mAudioTimeLabelUpdater;
    /**
     * Set only by play, so play_ib does nothing until a take has been played once; after that it
     * replays the same file.
     */
    private String take_path;
    /**
     * Appended to by sentencesHandler and never cleared; the adapter and playSentence read it by
     * position.
     */
    private final ArrayList<ReportDocument.ReportSection> sections = new ArrayList<>();
    private final SentenceAdapter adapter = new SentenceAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText(getIntent().getStringExtra("unit_name"));
        listview.setAdapter(adapter);
        // The reply goes to sentencesHandler with what 134.
        ApiClient.getInstance(sentencesHandler).getSentenceList(getIntent().getStringExtra("unit_id"));
    }

    @Override
    public void setListener() {
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning true marks the tap as handled.
                playSentence(groupPosition, childPosition);
                return true;
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping only pauses. Starting again calls playSentence, which resets the player
                // and replays the selected sentence from its start.
                if (if_playing) {
                    if_playing = false;
                    mediaPlayer.pause();
                    bt1.setText("朗读模式");
                } else if (!sections.isEmpty()) {
                    if_playing = true;
                    bt1.setText("停止朗读");
                    // With nothing selected both indices are -1, and Math.max turns them into (0,
                    // 0): the first sentence of the first section.
                    playSentence(Math.max(now_playing_p_index, 0), Math.max(now_playing_index, 0));
                }
            }
        });
        record_ib.setOnClickListener(new RecordButtonListener(this));
        play_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (take_path != null) play(take_path);
            }
        });
    }

    // Rows [section title, subtitle, [[id, text, translation, audio url, scored 0/1], ...]].
    public Handler sentencesHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other code, or no payload, adds nothing, so the list stays empty.
            if (msg.what != 134 || msg.obj == null) {
                ToastHelper.show("未获取到课文句子！");
                return;
            }
            JSONArray rows = (JSONArray) msg.obj;
            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.optJSONArray(i);
                ReportDocument.ReportSection section = new ReportDocument.ReportSection();
                section.setTitle(row.optString(0, ""));
                section.setSubtitle(row.optString(1, ""));
                ArrayList<ReportDocument.ReportSection.ReportItem> items = new ArrayList<>();
                JSONArray sentences = row.optJSONArray(2);
                // A row with no sentence array yields a section with no items.
                for (int j = 0; sentences != null && j < sentences.length(); j++) {
                    JSONArray s = sentences.optJSONArray(j);
                    ReportDocument.ReportSection.ReportItem item = new ReportDocument.ReportSection.ReportItem();
                    item.setCode(s.optString(0, ""));
                    item.setLabel(s.optString(1, ""));
                    item.setDescription(s.optString(2, ""));
                    item.setRemark(s.optString(3, ""));
                    // Column 4 is the scored flag; only the value 1 counts as enabled.
                    item.setEnabled(s.optInt(4, 0) == 1);
                    items.add(item);
                }
                section.setItems(items);
                sections.add(section);
            }
            // The adapter reads sections directly, so it is notified only after all rows are in.
            // Each group is then expanded so every sentence shows at once.
            adapter.notifyDataSetChanged();
            for (int i = 0; i < sections.size(); i++) {
                listview.expandGroup(i);
            }
        }
    };

    /** Selects a sentence and plays its audio; in read-along mode the next one follows. */
    private void playSentence(int p, int index) {
        // The selection is updated before notifyDataSetChanged so the redraw highlights the new
        // sentence.
        now_playing_p_index = p;
        current_datalist = sections.get(p).getItems();
        now_playing_index = index;
        adapter.notifyDataSetChanged();
        // reset stops any current sentence and returns the player to its idle state, which
        // setDataSource requires on every call after the first.
        mediaPlayer.reset();
        try {
            // The sentence's remark holds its audio URL, and the URL is routed through the
            // application's proxy.
            mediaPlayer.setDataSource(MyApplication.getProxy().getProxyUrl(current_datalist.get(index).getRemark()));
        } catch (IOException e) {
            e.printStackTrace();
            // On failure nothing plays and no completion fires, so read-along mode stops advancing
            // here.
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Both listeners are set again on each call; they read the shared selection fields when
        // they run, not values captured here.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A sentence tapped outside read-along mode plays once and stops.
                if (!if_playing) return;
                // Example: three sentences in the section, index 1 just finished, so index 2 plays
                // next. After index 2 the next section starts at 0. After the last section's last
                // sentence the mode ends.
                if (now_playing_index + 1 < current_datalist.size()) {
                    playSentence(now_playing_p_index, now_playing_index + 1);
                } else if (now_playing_p_index + 1 < sections.size()) {
                    playSentence(now_playing_p_index + 1, 0);
                } else {
                    if_playing = false;
                    bt1.setText("朗读模式");
                }
            }
        });
        // Preparation is asynchronous, and onPrepared above starts playback once it is ready.
        mediaPlayer.prepareAsync();
    }

    /** Plays the take back. */
    public void play(String path) {
        take_path = path;
        // The previous take's player is released before a new one is made, so only one exists at a
        // time.
        if (mPlayerrecord != null) mPlayerrecord.release();
        mPlayerrecord = new MediaPlayer();
        try {
            mPlayerrecord.setDataSource(path);
            // prepare is synchronous here, so start below runs on a ready player.
            mPlayerrecord.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mPlayerrecord.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restores the idle icon when the take ends; icon_play is shown only while it
                // plays.
                play_ib.setImageResource(R.mipmap.role_hf0);
            }
        });
        play_ib.setImageResource(R.mipmap.icon_play);
        mPlayerrecord.start();
    }

    /** Sends the take with the sentence's text to be scored. */
    public void stt(File wav, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText("评分中...");
        // The score comes back to sttHandler with what 129.
        ApiClient.getInstance(sttHandler).uploadAudioScore(wav, text, "wav");
    }

    // What 129 carries [score 0-100]; one star for each sixth of the full score.
    public Handler sttHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 129 || msg.obj == null) {
                textView.setText("评分失败。");
                return;
            }
            // The first cell is read as a float and floored, so "87.6" gives 87; a missing cell
            // counts as "0".
            int score = (int) Math.floor(Float.parseFloat(((JSONArray) msg.obj).optString(0, "0")));
            textView.setText("得分" + score);
            // Examples: 87 gives 5.22, rounded to 5 stars; 75 gives 4.5, rounded to 5; 8 gives
            // 0.48, rounded to 0, so all stars hide.
            int stars = Math.round(score * 6 / 100f);
            ImageView[] ivs = {iv_s1, iv_s2, iv_s3, iv_s4, iv_s5, iv_s6};
            for (int i = 0; i < ivs.length; i++) {
                // Stars beyond the count are set to GONE, so a low score after a high one hides
                // the extra stars again.
                ivs[i].setVisibility(i < stars ? View.VISIBLE : View.GONE);
            }
            score_ll.setVisibility(View.VISIBLE);
        }
    };

    /** Drops the recorder and the countdown, so the next tap starts a new take. */
    public void resetRecording() {
        // Each part is nulled after release, so calling this again is harmless; onDestroy relies
        // on that.
        if (mAudioTimeLabelUpdater != null) {
            mAudioTimeLabelUpdater.cancel();
            mAudioTimeLabelUpdater = null;
        }
        if (m_wavRecorder != null) {
            m_wavRecorder.release();
            m_wavRecorder = null;
        }
        mRecordTimeInterval = 0;
        mRecordingTime.setText("00:00");
        // Puts the record icon back to its idle image.
        record_ib.setImageResource(R.mipmap.role_record0);
    }

    @Override
    public void onDestroy() {
        // Both players and the recorder are released here.
        super.onDestroy();
        mediaPlayer.release();
        if (mPlayerrecord != null) mPlayerrecord.release();
        resetRecording();
    }

    public class SentenceAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return sections.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return sections.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return sections.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return sections.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions, and hasStableIds reports false to match.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
            if (v == null) v = getLayoutInflater().inflate(R.layout.kewen_section_item, parent, false);
            ReportDocument.ReportSection section = sections.get(groupPosition);
            ((TextView) v.findViewById(R.id.tv)).setText(section.getTitle());
            ((TextView) v.findViewById(R.id.tv2)).setText(section.getSubtitle());
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
            if (v == null) v = getLayoutInflater().inflate(R.layout.kewen_sentence_item, parent, false);
            ReportDocument.ReportSection.ReportItem item = sections.get(groupPosition).getItems().get(childPosition);
            TextView tv = v.findViewById(R.id.tv);
            tv.setText(item.getText());
            // The selected sentence is shown in colour.
            tv.setTextColor(groupPosition == now_playing_p_index && childPosition == now_playing_index ? Color.rgb(46, 125, 50) : Color.BLACK);
            ((TextView) v.findViewById(R.id.tv2)).setText(item.getDescription());
            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
