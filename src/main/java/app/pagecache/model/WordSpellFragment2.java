/*
 * Runs one word-spelling exercise: the fragment shows a row of blank slots, one per character of
 * the current word, and a sorted pool of that word's distinct letters. Tapping a pool letter fills
 * the lowest empty slot. Once every slot is filled, each letter is coloured green or red and a
 * right or error sound is played. `load` must run before `initData` and `initView`, since both
 * read `nowword` and `wordArrayList`. The word's audio comes from a local cache file, a proxy URL
 * or a remote URL, and plays through a single static `MediaPlayer`. A favourite toggle reports
 * back through two main-looper handlers.
 */
package app.pagecache.model;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import app.api.remote.ApiClient;
import app.ui.course.BaseFragment;
import dialog.generic.ToastHelper;
import app.storage.AppPrefs;
import app.storage.DimenUtil;
import com.gyf.immersionbar.ImmersionBar;

@ContentView(R.layout.fragment_word_spell3)
public class WordSpellFragment2 extends BaseFragment {

    /**
     * Zero-based position of the current word in `wordArrayList`; `initView` shows it plus one, so
     * index 2 of a 10-word list reads "3/10".
     */
    private int _index;
    private PageRecord nowword;
    public List<PageRecord> wordArrayList;
    private String word;
    /**
     * Static, so every instance of this fragment shares one player; `onDestroy` of any instance
     * releases it and sets it to null, and the next `playAudio` then builds a new one.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Local file path or stream URL chosen in `initData`; `playAudio` reads it each time it is
     * called.
     */
    private String word_audio;
    @ViewInject(R.id.flowlayout)
    private FlowLayout flowlayout;
    @ViewInject(R.id.iflowlayout)
    private FlowLayout iflowlayout;

    @ViewInject(R.id.stiv1)
    public ImageView stiv1;
    @ViewInject(R.id.stiv2)
    public ImageView stiv2;
    @ViewInject(R.id.stiv3)
    public ImageView stiv3;
    /**
     * Set in `initData` by casting the host activity, so a host that does not implement this
     * interface makes that cast throw `ClassCastException`.
     */
    public SpellDataChangeListener mOnSpellDataChangeListener;
    @ViewInject(R.id.play_iv)
    private ImageView play_iv;
    @ViewInject(R.id.title_tv)
    public TextView title_tv;

    @ViewInject(R.id.tish_tv)
    private TextView tish_tv;

    @ViewInject(R.id.word_ts_bt)
    private Button word_ts_bt;
    @ViewInject(R.id.zh_tv)
    private TextView zh_tv;
    @ViewInject(R.id.clear_bt)
    private Button clear_bt;
    @ViewInject(R.id.sc_iv)
    private ImageView sc_iv;
    @ViewInject(R.id.rt_ll)
    private LinearLayout rt_ll;
    @ViewInject(R.id.lf_ll)
    private LinearLayout lf_ll;
    /**
     * Counts wrong letters, one per red slot, across every grading of this word; only `initData`
     * resets it.
     */
    private int wrong_time;
    /**
     * One flag per character of `word`, in the same order as the children of `iflowlayout`, so
     * index i names both the character and its slot view; true means filled, and spaces start as
     * true.
     */
    private List<Boolean> ifWriteList;

    public WordSpellFragment2() {
    }


    /**
     * The first call creates the player; later calls `reset` it so that a new data source can be
     * set. Playback starts only in `onPrepared`, after the asynchronous prepare finishes. The icon
     * switches to `icon_play` while the word plays and back to `role_hf0` on completion.
     */
    private void playAudio() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(word_audio);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        play_iv.setImageResource(R.mipmap.icon_play);
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        play_iv.setImageResource(R.mipmap.role_hf0);

                    }
                });
            } catch (IOException e) {
                // If `setDataSource` fails, the error is only logged and nothing plays.
                e.printStackTrace();
            }
        } else {
            try {
                // `reset` returns the reused player to its idle state, which `setDataSource`
                // requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(word_audio);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        play_iv.setImageResource(R.mipmap.icon_play);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        play_iv.setImageResource(R.mipmap.role_hf0);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initData() {
        wrong_time = 0;
            // The host activity must implement `SpellDataChangeListener`, or this cast throws.
            mOnSpellDataChangeListener = (SpellDataChangeListener) getActivity();

            word = nowword.getWord();

            if (myuser.isLoaded) {
                if (nowword.getMedia() != null) {
                    // With a media object present, that object plays the word here and
                    // `word_audio` is left unset.
                    nowword.getMedia().play();
                } else {
                    // Builds a remote MP3 URL from the word's audio name; it is used only when the
                    // play button is tapped.
                    word_audio = "http://audio.example/upload/word/mp3/" + nowword.getAudioName();
                }
            } else {
                // prefer a locally downloaded file, else stream through the proxy cache
                if (nowword.getAudioName() != null) {
                    // A local file is named "<userId>_<audio name>" inside cacheDir. For example,
                    // user 7 and "a.mp3" give cacheDir + "7_a.mp3".
                    String path = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getAudioName();
                    // A cached file takes priority; only when it is missing is the audio streamed
                    // through the proxy.
                    if (new File(path).exists()) {
                        word_audio = path;
                    } else {
                        // The file name is appended with '&', so it extends a query string that
                        // audioUrl already carries.
                        word_audio = MyApplication.getProxy().getProxyUrl(nowword.audioUrl + "&filename=" + nowword.getAudioName());
                    }
                } else if (nowword.getAudioFileName() != null) {
                    // Second fallback: the same cache-then-proxy choice, using the audio file name
                    // and `audioUrl2` instead.
                    String path = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getAudioFileName();
                    if (new File(path).exists()) {
                        word_audio = path;
                    } else {
                        word_audio = MyApplication.getProxy().getProxyUrl(nowword.audioUrl2 + "&filename=" + nowword.getAudioFileName());
                    }
                } else {
                    // With neither audio name available there is nothing to play, so the play
                    // button is hidden.
                    play_iv.setVisibility(View.GONE);
                }
            }

            // A null translation leaves the text view as the layout defines it.
            if (nowword.getTranslation() != null) {
                zh_tv.setText(nowword.getTranslation());
            }
            ifWriteList = new ArrayList<>();
            List<String> letters = new ArrayList<>();
            // one slot per character: spaces count as already filled, letters start empty
            for (int i = 0; i < word.length(); ) {
                // A space gets an unclickable, padded gap view flagged as filled, so it never
                // receives a letter and is never graded.
                if (word.substring(i, i + 1).contains(" ")) {
                    // `i` always equals the list size here, so this insert is an append that keeps
                    // flags and slot views aligned by index.
                    ifWriteList.add(i, true);
                    TextView bd_tv = new TextView(getActivity());
                    bd_tv.setHeight(DimenUtil.dp2px(getContext(), 50));
                    bd_tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    bd_tv.setPadding(0, 0, 0, 5);
                    bd_tv.setMinWidth(DimenUtil.dp2px(getContext(), 30));
                    // The tag stores the character index, so a tapped slot can find its flag in
                    // `ifWriteList`.
                    bd_tv.setTag(i);
                    bd_tv.setText("    ");
                    iflowlayout.addView(bd_tv);
                } else {
                    ifWriteList.add(i, false);
                    TextView bd_tv = new TextView(getActivity());
                    bd_tv.setTextColor(getResources().getColor(R.color.exercisetextColor));
                    bd_tv.setHeight(DimenUtil.dp2px(getContext(), 50));
                    bd_tv.setTextSize(DimenUtil.dp2px(getContext(), 14));
                    bd_tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(5, 0, 5, 0);
                    bd_tv.setLayoutParams(layoutParams);
                    bd_tv.setBackgroundResource(R.mipmap.word_line_bg_03);
                    bd_tv.setPadding(0, 0, 0, 5);
                    bd_tv.setMinHeight(DimenUtil.dp2px(getContext(), 50));
                    bd_tv.setTag(i);
                    bd_tv.setText("  ");
                    final TextView cell = bd_tv;
                    // Tapping a slot empties it and marks it unfilled. Because pool taps fill the
                    // lowest empty index, clearing slot 1 of "cat" and then tapping "t" writes "t"
                    // into slot 1.
                    bd_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (cell.getText().length() > 0) {
                                cell.setText("  ");
                                cell.setTextColor(getResources().getColor(R.color.exercisetextColor));
                                ifWriteList.set((Integer) cell.getTag(), false);
                            }
                        }
                    });
                    iflowlayout.addView(bd_tv);
                }
                // Each distinct non-space character goes into the pool once, so "apple" yields a,
                // p, l, e, and the letter repeated in a word must be tapped twice.
                if (!letters.contains(word.substring(i, i + 1)) && !word.substring(i, i + 1).equals(" ")) {
                    letters.add(word.substring(i, i + 1));
                }
                i++;
            }

            String[] letterArray = letters.toArray(new String[0]);
            // Natural `String` order, so "apple" gives the pool a, e, l, p, and uppercase letters
            // sort before lowercase ones.
            Arrays.sort(letterArray);
            for (int i = 0; i < letterArray.length; i++) {
                final TextView letterView = new TextView(getContext());
                // The tag is the letter's position in the sorted pool, not in the word.
                letterView.setTag(i);
                letterView.setTextColor(Color.parseColor("#ffffff"));
                letterView.setHeight(DimenUtil.dp2px(getContext(), 38));
                letterView.setTextSize(DimenUtil.dp2px(getContext(), 8));
                letterView.setText(letterArray[i]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4));

                letterView.setLayoutParams(layoutParams);
                letterView.setBackgroundResource(R.drawable.word_yellow_op_bt_selector);
                letterView.setGravity(Gravity.CENTER);
                letterView.setMinWidth(DimenUtil.dp2px(getContext(), 50));
                letterView.setMinHeight(DimenUtil.dp2px(getContext(), 38));
                letterView.setPadding(DimenUtil.dp2px(getContext(), 4), 0, DimenUtil.dp2px(getContext(), 4), 0);
                // A pool letter is never used up; it can be tapped as often as needed.
                letterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // put the letter into the first empty slot
                        for (int j = 0; j < ifWriteList.size(); j++) {
                            // When no slot is empty, the loop finds nothing and the tap does
                            // nothing.
                            if (ifWriteList.get(j) == false) {

                               ((TextView) iflowlayout.getChildAt(j)).setText(letterView.getText());
                                // The filled check below runs after each placed letter, but
                                // grading happens only on the tap that fills the last empty slot.
                                ifWriteList.set(j, true);
                                boolean allFull = true;
                                for (int i = 0; i < ifWriteList.size(); ) {
                                    if (ifWriteList.get(i) == true) {
                                        i++;
                                    } else {
                                        allFull = false;
                                        break;
                                    }
                                }
                                // once every slot is filled, mark each letter right or wrong
                                if (allFull) {

                                    // Compares each slot's text with the character at the same
                                    // index, skipping spaces. For "cat" filled as c, a, c, slot 2
                                    // turns red, `wrong_time` rises by one and `playErrorAudio`
                                    // runs; c, a, t makes all three green and calls
                                    // `playRightAudio`.
                                    boolean allRight = true;
                                    for (int i = 0; i < word.length(); ) {
                                        if (word.substring(i, i + 1).contains(" ")) {
                                            i++;
                                            continue;
                                        }

                                        TextView slotView =  (TextView) iflowlayout.getChildAt(i);
                                        if (!slotView.getText().equals(word.substring(i, i +1))) {
                                            slotView.setTextColor(getResources().getColor(R.color.truered));
                                            allRight = false;
                                            wrong_time++;
                                        }else {
                                            slotView.setTextColor(getResources().getColor(R.color.truegreen));
                                        }
                                        i++;
                                    }
                                    if (allRight) {
                                        playRightAudio();
                                    } else {
                                        playErrorAudio();
                                    }
                                }
                                // Returns after placing one letter, so a single tap fills exactly
                                // one slot.
                                return;
                            }
                        }
                    }
                });


                flowlayout.addView(letterView);
            }
            if (nowword.getFavorite() != null && nowword.getFavorite().equals("1"))
                sc_iv.setImageResource(R.mipmap.shoucang3);
            else
                sc_iv.setImageResource(R.mipmap.shoucang4);
    }

    /**
     * Runs on the main looper so it can touch views. For what 43, a null response or a nonzero
     * code shows a failure toast; otherwise there is no `break`, so control falls into the 142
     * branch, which marks the word as favourite "1" and shows the filled star icon. What 142 takes
     * that branch directly, without checking any response.
     */
    public Handler favHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 43:
                        if (msg.obj == null || ((ApiResponse) msg.obj).getCode() != 0) {
                            ToastHelper.show("添加收藏异常！");
                            break;
                        }
                    case 142:
                        nowword.setFavorite("1");
                        sc_iv.setImageResource(R.mipmap.shoucang3);
                        ToastHelper.show("已添加收藏！");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Mirrors `favHandler`: what 44 fails on a null response or a nonzero code, and otherwise
     * falls through to 142, which sets the favourite to "0" and shows the empty icon.
     */
    public Handler removefavHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 44:
                        if (msg.obj == null || ((ApiResponse) msg.obj).getCode() != 0) {
                            ToastHelper.show("取消收藏异常！");
                            break;
                        }
                    case 142:
                        nowword.setFavorite("0");
                        sc_iv.setImageResource(R.mipmap.shoucang4);
                        ToastHelper.show("已取消收藏！");
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void initImmersionBar() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false);
        mImmersionBar.navigationBarDarkIcon(false);
        mImmersionBar.init();
    }

    @Override
    public void initView() {

        // Shows the one-based position and the list size, for example "单词拼写3/10" when `_index` is
        // 2 and the list holds 10 words.
        title_tv.setText("单词拼写" + (_index + 1) + "/" + wordArrayList.size());
    }

    @Override
    public void setListener() {
        play_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio();
            }
        });
        // The favourite toggle does nothing while `getFavorite()` is null. When `myuser.isLoaded`
        // is true, it calls `removeFavorite` or `addFavorite` with the user id, book id and word
        // key. Otherwise it calls `addWord` with `myuser.pageIndex`, passing -1 to remove, or the
        // parsed unit id to add. Each result arrives at the handler given to `getInstance`.
        rt_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nowword.getFavorite() != null) {
                    if (nowword.getFavorite().equals("1")) {
                        if (myuser.isLoaded)
                            ApiClient.getInstance(removefavHandler).removeFavorite(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(),nowword.getWordKey());
                        else
                            ApiClient.getInstance(removefavHandler).addWord(myuser.pageIndex, nowword.getWordKey(), -1);
                    } else {
                        // Outside login, the unit id must be a decimal integer string, or parseInt
                        // throws NumberFormatException.
                        if (myuser.isLoaded)
                            ApiClient.getInstance(favHandler).addFavorite(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(),nowword.getWordKey());
                        else
                            ApiClient.getInstance(favHandler).addWord(myuser.pageIndex, nowword.getWordKey(), Integer.parseInt(nowword.getUnitId()));
                    }
                }
            }
        });
        lf_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `getActivity()` is null once the fragment is detached, so the check keeps a late
                // tap from failing.
                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        clear_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are skipped so they stay flagged as filled; only letter slots return to
                // blank, unfilled and in their default colour, which also clears the red and green
                // marks.
                for (int i = 0; i < word.length(); ) {
                    if (word.substring(i, i + 1).contains(" ")) {
                        i++;
                        continue;
                    }
                    ifWriteList.set(i, false);
                    TextView slotView = (TextView) iflowlayout.getChildAt(i);
                    slotView.setText("  ");
                    slotView.setTextColor(getResources().getColor(R.color.exercisetextColor));
                    i++;
                }
            }
        });
        word_ts_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the whole word as a hint for 3 seconds; `new Handler()` binds to the
                // looper of the thread running the click, and its delayed task hides the hint
                // again.
                tish_tv.setVisibility(View.VISIBLE);
                tish_tv.setText(word);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tish_tv.setVisibility(View.GONE);
                    }
                }, 3 * 1000);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is static, so this release also stops audio that another instance of this
        // fragment started.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        getUserVisibleHint();
    }

    /**
     * Must run before the fragment builds its views. `list.get(index)` throws if `index` is
     * outside the list.
     */
    public void load(List<PageRecord> list, int index) {
        wordArrayList = list;
        _index = index;
        nowword = wordArrayList.get(_index);
    }

    public interface SpellDataChangeListener {

    }



    /**
     * Only lights stars: 1, 2 or 3 sets that many images to `star_1`. Any other value changes
     * nothing, and no star is switched back off.
     */
    public void refreshStar() {
        final int stars = nowword.getStar();
        if (stars == 1) {
            stiv1.setImageResource(R.mipmap.star_1);
        } else if (stars == 2) {
            stiv1.setImageResource(R.mipmap.star_1);
            stiv2.setImageResource(R.mipmap.star_1);
        } else if (stars == 3) {
            stiv1.setImageResource(R.mipmap.star_1);
            stiv2.setImageResource(R.mipmap.star_1);
            stiv3.setImageResource(R.mipmap.star_1);
        }
    }

}
