/*
 * Runs a timed read-along over a list of word records: each record's word, meaning, sentence and
 * image are shown, and its audio is read a set number of times with a pause between readings
 * before moving to the next record. onCreate parses the list from UiUtil.wordListJson, shows the
 * first record and starts its audio. The completion listener it installs then schedules each later
 * reading on the handler, which calls play() for the record at play_index. Button bt1 handles
 * pause, resume and replay, and its label doubles as state, while if_playing gates every start and
 * every scheduled step. onResume loads the reading count and interval from AppPrefs, so values
 * changed on the settings screen take effect on return.
 */
package com.brineria.gzyydcall.word;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import app.ui.course.UiUtil;
import app.pagecache.model.PageRecord;
import app.storage.AppPrefs;
import dialog.generic.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;
import app.common.json.JsonHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Views are bound through xUtils annotations, and onCreate uses them right after super.onCreate,
 * so the binding must be done by then.
 */
@ContentView(R.layout.activity_word_order_play)
public class WordOrderPlayActivity extends BaseActivity {
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.bt1)
    public Button bt1;
    @ViewInject(R.id.right_tv)
    public TextView right_tv;
    @ViewInject(R.id.right_ll)
    public LinearLayout right_ll;
    @ViewInject(R.id.left_ll)
    public LinearLayout left_ll;

    @ViewInject(R.id.iv)
    public ImageView iv;
    @ViewInject(R.id.tv1)
    public TextView tv1;
    @ViewInject(R.id.tv2)
    public TextView tv2;
    @ViewInject(R.id.tv3)
    public TextView tv3;
    @ViewInject(R.id.index_tv)
    public TextView index_tv;


    /**
     * Stays null when the JSON is missing or empty; otherwise every method indexes it with
     * play_index.
     */
    public List<PageRecord> wordArrayList;

    /**
     * Each screen's own player, made in onCreate and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Runs the next reading once the interval has passed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero-based index of the record on screen; only the delayed completion step moves it forward,
     * and replay sets it back to 0.
     */
    private int play_index = 0;
    /**
     * Starts true so the first reading begins as soon as it is prepared; onPrepared, the
     * completion listener and each delayed step check it before doing anything.
     */
    private boolean if_playing = true;
    /**
     * Milliseconds waited before each next reading; 2000 applies only until onResume loads the
     * saved value.
     */
    private int time_jg = 2000;
    /**
     * How many times each record is read; 2 holds only until onResume loads the saved count.
     */
    private int read_times = 2;
    /**
     * Zero-based number of the reading in progress for the current record; with read_times 2,
     * readings run at 0 and 1, then the index advances.
     */
    private int now_read_times = 0;


    @Override
    public void initImmersionBar() {
        // Makes the toolbar the title-bar area under the status bar and uses dark status-bar icons
        // over the light header.
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        super.initView();
    }

    public ImageOptions imageOptions;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_tv.setText("单词趣背");
        right_tv.setText("跟读设置");
        right_ll.setVisibility(View.VISIBLE);
        // One set of options reused for every image bind: a 5dp corner radius converted to pixels,
        // fit-center scaling and the launcher icon when loading fails.
        imageOptions = new ImageOptions.Builder().setRadius(DensityUtil.dip2px(5)) // 设置圆角
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        final String wordJson = UiUtil.wordListJson;
        // Without data the method returns before the player is created, leaving mediaPlayer and
        // wordArrayList null.
        if (wordJson == null || wordJson.equals("")) {
            ToastHelper.show("数据错误！");
            return;
        }
        wordArrayList = JsonHelper.parseArray(wordJson, PageRecord.class);
        // The counter is one-based; play() later writes (play_index + 1) over the size, so the
        // third of 10 records shows 3/10.
        index_tv.setText("1/" + wordArrayList.size());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        tv1.setText(wordArrayList.get(play_index).getWord());
        tv2.setText(wordArrayList.get(play_index).getMeaning());
        if (wordArrayList.get(play_index).getSentence() != null) {
            tv3.setText(wordArrayList.get(play_index).getSentence());
        }
        // Logged-in users get the image from the remote word image path; otherwise the page cache
        // file is used, or a proxy URL when that file is absent.
        if (myuser.isLoaded) {
            x.image().bind(iv, "http://media.example/upload/word/img/" + wordArrayList.get(0).getImageName(), imageOptions, null);
        } else {
            // The cache name is the page index, an underscore and the file name; for page index 3
            // and cat.jpg, that is cacheDir followed by 3_cat.jpg.
            String imagePath = MyApplication.cacheDir + myuser.pageIndex + "_" + wordArrayList.get(0).getImageName();
            if (!new File(imagePath).exists()) {
                imagePath = MyApplication.getProxy().getProxyUrl(wordArrayList.get(0).imageUrl + "&filename=" + wordArrayList.get(0).getImageName());
            }
            x.image().bind(iv, imagePath, imageOptions, null);
        }
        if (mediaPlayer != null) {
            if (!mediaPlayer.isPlaying()) {
                try {
                    // The first audio name is preferred and the second is the fallback; a record
                    // with neither gets no audio.
                    if (wordArrayList.get(play_index).getAudioName() != null && !wordArrayList.get(play_index).getAudioName().equals("")) {
                        if (myuser.isLoaded) {
                            if (wordArrayList.get(play_index).getLocalCache() != null) {
                                wordArrayList.get(play_index).getLocalCache().playAudio();
                            }
                            mediaPlayer.setDataSource("http://media.example/upload/word/mp3/" + wordArrayList.get(play_index).getAudioName());
                        } else {
                            String audioPath = MyApplication.cacheDir + myuser.pageIndex + "_" + wordArrayList.get(play_index).getAudioName();
                            if (!new File(audioPath).exists()) {
                                audioPath = MyApplication.getProxy().getProxyUrl(wordArrayList.get(play_index).audioUrl + "&filename=" + wordArrayList.get(play_index).getAudioName());
                            }
                            mediaPlayer.setDataSource(audioPath);
                        }
                        // prepareAsync returns at once; the prepared callback starts playback only
                        // if if_playing is still true, so pausing before preparation ends keeps it
                        // silent.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if (if_playing) {
                                    mediaPlayer.start();
                                }
                            }
                        });
                    } else if (wordArrayList.get(play_index).getAudioName2() != null && !wordArrayList.get(play_index).getAudioName2().equals("")) {
                        if (myuser.isLoaded) {
                            if (wordArrayList.get(play_index).getLocalCache() != null) {
                                wordArrayList.get(play_index).getLocalCache().playAudioAlt();
                            }
                            mediaPlayer.setDataSource("http://media.example/upload/word/mp3/" + wordArrayList.get(play_index).getAudioName2());
                        } else {
                            String audioPath = MyApplication.cacheDir + myuser.pageIndex + "_" + wordArrayList.get(play_index).getAudioName2();
                            if (!new File(audioPath).exists()) {
                                audioPath = MyApplication.getProxy().getProxyUrl(wordArrayList.get(play_index).audioUrl2 + "&filename=" + wordArrayList.get(play_index).getAudioName2());
                            }
                            mediaPlayer.setDataSource(audioPath);
                        }
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if (if_playing) {
                                    mediaPlayer.start();
                                }
                            }
                        });
                    } else {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Every later reading comes from this one listener: play() never sets listeners,
                // so each completion here schedules the next step.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Before the last record, a delayed step either repeats the current record
                        // or advances; an early return while paused leaves nothing scheduled.
                        if (play_index < wordArrayList.size() - 1) {
                            if (!if_playing) {
                                return;
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!if_playing) {
                                        return;
                                    }
                                    // With read_times 2, the first completion moves now_read_times
                                    // from 0 to 1 and repeats the record; the second finds 1 not
                                    // below 1, moves play_index on and resets the count. With
                                    // read_times 1 or less, every completion advances.
                                    if (now_read_times < read_times - 1) {
                                        now_read_times = now_read_times + 1;
                                    } else {
                                        play_index = play_index + 1;
                                        now_read_times = 0;
                                    }
                                    play(mediaPlayer);
                                }
                            }, time_jg);//两次朗读之间的间隔
                        } else {
                            // On the last record the same repeat rule applies, but after the final
                            // reading nothing advances; playback stops.
                            if (play_index == wordArrayList.size() - 1) {
                                if (!if_playing) {
                                    return;
                                }
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!if_playing) {
                                            return;
                                        }
                                        if (now_read_times < read_times - 1) {
                                            now_read_times = now_read_times + 1;
                                            play(mediaPlayer);
                                        } else {
                                            // The label set here is the one the click handler
                                            // compares against to restart from the first record.
                                            if_playing = false;
                                            bt1.setText("重放");
                                        }
                                    }
                                }, time_jg);//两次朗读之间的间隔
                            } else {
                                if_playing = false;
                                bt1.setText("重放");
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The released player makes no later prepared or completion callback, and a waiting next
        // reading is dropped.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if_playing = false;
            }
            mediaPlayer.release();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the settings screen or another pause point halts audio that is still
        // sounding, so new settings start from a quiet state.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if_playing = false;
            }
        }
        // The reading count and the interval are read again on each resume, which picks up changes
        // made in WordRdSettingsActivity.
        read_times = AppPrefs.getWordRdCs(this);
        time_jg = AppPrefs.getWordRdJg(this);
        // Resetting the count means the current record is read the full new number of times.
        now_read_times = 0;
    }

    /**
     * Shows the record at play_index and loads its audio. Starting playback is left to the
     * prepared listener set in onCreate, so nothing plays here while if_playing is false.
     */
    public void play(MediaPlayer mediaPlayer) {
        index_tv.setText((play_index + 1) + "/" + wordArrayList.size());
        tv1.setText(wordArrayList.get(play_index).getWord());
        tv2.setText(wordArrayList.get(play_index).getMeaning());
        tv3.setText(wordArrayList.get(play_index).getSentence());
        // When the record has no image name, the previous image stays on screen.
        if (wordArrayList.get(play_index).getImageName() != null && !wordArrayList.get(play_index).getImageName().equals("")) {
            if (myuser.isLoaded) {
                // For logged-in users with a local cache object, that object's showImage is called
                // instead of binding the remote image.
                if (wordArrayList.get(play_index).getLocalCache() != null) {
                    wordArrayList.get(play_index).getLocalCache().showImage();
                } else {
                    x.image().bind(iv, "http://media.example/upload/word/img/" + wordArrayList.get(play_index).getImageName(), imageOptions, null);
                }
            } else {
                String imagePath = MyApplication.cacheDir + myuser.pageIndex + "_" + wordArrayList.get(play_index).getImageName();
                if (!new File(imagePath).exists()) {
                    imagePath = MyApplication.getProxy().getProxyUrl(wordArrayList.get(play_index).imageUrl + "&filename=" + wordArrayList.get(play_index).getImageName());
                }
                x.image().bind(iv, imagePath, imageOptions, null);
            }
        }
        if (wordArrayList.get(play_index).getAudioName() != null && !wordArrayList.get(play_index).getAudioName().equals("")) {
            try {
                // The player must go back to its idle state before it accepts a new data source;
                // otherwise setDataSource throws from a prepared or completed state.
                mediaPlayer.reset();
                if (myuser.isLoaded) {
                    // When a local cache object exists, its playAudio is called, and the player is
                    // still given the remote audio path as well.
                    if (wordArrayList.get(play_index).getLocalCache() != null) {
                        wordArrayList.get(play_index).getLocalCache().playAudio();
                    }
                    mediaPlayer.setDataSource("http://media.example/upload/word/mp3/" + wordArrayList.get(play_index).getAudioName());
                } else {
                    String audioPath = MyApplication.cacheDir + myuser.pageIndex + "_" + wordArrayList.get(play_index).getAudioName();
                    if (!new File(audioPath).exists()) {
                        audioPath = MyApplication.getProxy().getProxyUrl(wordArrayList.get(play_index).audioUrl + "&filename=" + wordArrayList.get(play_index).getAudioName());
                    }
                    mediaPlayer.setDataSource(audioPath);
                }
                // An IOException from a bad path is only logged, so no completion follows and the
                // sequence stops on this record.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (wordArrayList.get(play_index).getAudioName2() != null && !wordArrayList.get(play_index).getAudioName2().equals("")) {
            try {
                mediaPlayer.reset();
                if (myuser.isLoaded) {
                    if (wordArrayList.get(play_index).getLocalCache() != null) {
                        wordArrayList.get(play_index).getLocalCache().playAudioAlt();
                    }
                    mediaPlayer.setDataSource("http://media.example/upload/word/mp3/" + wordArrayList.get(play_index).getAudioName2());
                } else {
                    String audioPath = MyApplication.cacheDir + myuser.pageIndex + "_" + wordArrayList.get(play_index).getAudioName2();
                    if (!new File(audioPath).exists()) {
                        audioPath = MyApplication.getProxy().getProxyUrl(wordArrayList.get(play_index).audioUrl2 + "&filename=" + wordArrayList.get(play_index).getAudioName2());
                    }
                    mediaPlayer.setDataSource(audioPath);
                }
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void setListener() {
        super.setListener();
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text acts as state: the replay label means the list finished, and
                // otherwise if_playing decides between pausing and resuming.
                if (bt1 != null && bt1.getText() != null) {
                    if (bt1.getText().toString().equals("重放")) {
                        // Replay restarts at the first record with a fresh count. if_playing is
                        // set after play(), but the prepared callback arrives on the main looper
                        // only after this handler returns, so it sees true.
                        play_index = 0;
                        now_read_times = 0;
                        play(mediaPlayer);
                        if_playing = true;
                        bt1.setText("暂停");
                    } else {
                        if (if_playing) {
                            // Pausing only clears the flag: the current reading plays to its end,
                            // then the completion listener and any waiting step return without
                            // scheduling more.
                            if_playing = false;
                            bt1.setText("播放");
                        } else {
                            if_playing = true;
                            bt1.setText("暂停");
                            // Resuming replays the current word from its first reading, in place
                            // of a next reading still waiting from before the pause.
                            handler.removeCallbacksAndMessages(null);
                            play(mediaPlayer);
                            now_read_times = 0;
                        }
                    }

                }
            }
        });
        right_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing before opening settings keeps the reading from running on in the
                // background; onResume applies the new values on return.
                if_playing = false;
                bt1.setText("播放");
                mediaPlayer.pause();
                Intent intent = new Intent(WordOrderPlayActivity.this, WordRdSettingsActivity.class);
                startActivity(intent);
            }
        });
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leads to onDestroy, which releases the player and drops any waiting
                // step.
                finish();
            }
        });
    }

}
