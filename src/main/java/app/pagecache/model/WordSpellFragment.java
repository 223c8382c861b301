/*
 * Runs one spelling exercise for a single word taken from a shared list. It shows a blank slot for
 * each character, a sorted button for each distinct letter, the meaning, an audio button and a
 * favorite toggle. load must run before initView and initData, because both read nowword, _index
 * and wordArrayList. Tapping a letter fills the first empty slot. Once no slot is empty, every
 * slot is checked against the word, and a correct answer raises the stars and hands the list to
 * the hosting activity. When the fragment stops being user-visible, a star count above the remote
 * value is stored in UiUtil.wordListJson and submitted through ApiClient.
 */
package app.pagecache.model;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

import app.common.json.JsonHelper;
import app.ui.course.UiUtil;
import app.api.remote.ApiClient;
import app.ui.course.BaseFragment;
import app.storage.AppPrefs;
import app.storage.DimenUtil;
import dialog.generic.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;

/**
 * The layout comes from xUtils' ContentView, and each ViewInject field below is bound to the view
 * with that id.
 */
@ContentView(R.layout.fragment_word_spell)
public class WordSpellFragment extends BaseFragment {
    @ViewInject(R.id.rt_ll)
    private LinearLayout rt_ll;
    @ViewInject(R.id.sc_iv)
    private ImageView sc_iv;
    @ViewInject(R.id.lf_ll)
    private LinearLayout lf_ll;
    @ViewInject(R.id.play_iv)
    private ImageView play_iv;
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.stiv1)
    public ImageView stiv1;
    @ViewInject(R.id.stiv2)
    public ImageView stiv2;
    @ViewInject(R.id.stiv3)
    public ImageView stiv3;
    @ViewInject(R.id.zh_tv)
    private TextView zh_tv;
    @ViewInject(R.id.clear_bt)
    private Button clear_bt;
    @ViewInject(R.id.tish_tv)
    private TextView tish_tv;
    @ViewInject(R.id.word_ts_bt)
    private Button word_ts_bt;

    @ViewInject(R.id.flowlayout)
    private FlowLayout flowlayout;
    @ViewInject(R.id.iflowlayout)
    private FlowLayout iflowlayout;
    /**
     * Holds one flag per character of word, in the same order as the children of iflowlayout. A
     * flag is true when that slot is filled or holds a space, so space slots never take letters.
     */
    private List<Boolean> ifWriteList;
    private String word;
    private String word_audiourl;
    /**
     * This is the same list object given to load. It is passed whole to the listener and
     * serialized whole on sync, so star changes to nowword show up in both.
     */
    public List<PageRecord> wordArrayList;
    private PageRecord nowword;
    /**
     * A zero-based position in wordArrayList; the title shows it one-based.
     */
    private int _index;
    public OnSpellDataChangeListener mOnSpellBundleDataChangeListener;

    /**
     * Counts wrong letters, not wrong attempts, and only initData resets it. For example, one full
     * check with two wrong letters adds 2, so a later correct answer earns at most one star.
     */
    private int wrong_time;
    /**
     * Static, so every instance shares one player. Any instance's onDestroy releases it and sets
     * it to null.
     */
    private static MediaPlayer mediaPlayer;

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();
    }

    /**
     * Must be called before the view callbacks run. position must be a valid index, or get throws.
     */
    public void load(List<PageRecord> list, int position) {
        this.wordArrayList = list;
        this._index = position;
        nowword = wordArrayList.get(position);
    }

    @Override
    public void initView() {
        // For _index 0 in a list of 10, the title reads 单词拼写1/10.
        title_tv.setText("单词拼写" + (_index + 1) + "/" + wordArrayList.size());
        refreshStar();
    }

    /**
     * Only switches stars to the filled image. A value of 0, or one outside 1 to 3, leaves the
     * images as they are, and nothing here resets a star to empty.
     */
    public void refreshStar() {
        if (nowword.getStars() == 1) {
            stiv1.setImageResource(R.mipmap.star_1);
        } else if (nowword.getStars() == 2) {
            stiv1.setImageResource(R.mipmap.star_1);
            stiv2.setImageResource(R.mipmap.star_1);
        } else if (nowword.getStars() == 3) {
            stiv1.setImageResource(R.mipmap.star_1);
            stiv2.setImageResource(R.mipmap.star_1);
            stiv3.setImageResource(R.mipmap.star_1);
        }
    }

    @Override
    public void setListener() {
        play_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        rt_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null favorite the tap does nothing. "1" takes the remove path and any
                // other value takes the add path. The result arrives in removefavHandler or
                // favHandler, which update the icon.
                if (nowword.getFavorite() != null) {
                    if (nowword.getFavorite().equals("1")) {//已经收藏了
                        // myuser.isLoaded picks between the userId/bookId favorite calls and the
                        // addWord calls keyed by myuser.pageIndex.
                        if (myuser.isLoaded) {
                            ApiClient.getInstance(removefavHandler).removeFavorite(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(),
                                    nowword.getWordKey());
                        } else {
                            // The non-web path removes with -1 and adds with the unit id as an
                            // int; a non-numeric unit id throws NumberFormatException.
                            ApiClient.getInstance(removefavHandler).addWord(myuser.pageIndex, nowword.getWordKey(),
                                    -1);
                        }

                    } else {//还没收藏
                        if (myuser.isLoaded) {
                            ApiClient.getInstance(favHandler).addFavorite(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(), nowword.getWordKey());
                        } else {
                            ApiClient.getInstance(favHandler).addWord(myuser.pageIndex, nowword.getWordKey(),
                                    Integer.parseInt(nowword.getUnitId()));
                        }
                    }
                }
            }

        });


        lf_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });


        clear_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empties every non-space slot and marks it unfilled. Space slots keep their true
                // flag, so the next letter tap fills the first letter slot again.
                for (int i = 0; i < word.length(); i++) {
                    if (!word.substring(i, i + 1).contains(" ")) {
                        ifWriteList.set(i, false);
                        TextView textView = (TextView) iflowlayout.getChildAt(i);
                        textView.setText("  ");
                        textView.setTextColor(getResources().getColor(R.color.exercisetextColor));
                    }
                }
            }


        });

        word_ts_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ////////提示
                tish_tv.setVisibility(View.VISIBLE);
                tish_tv.setText(word);
                // Shows the whole word as a hint for 3000 ms and then hides it. Repeated taps each
                // schedule their own hide.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tish_tv.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });

    }

    @Override
    public void initData() {
        wrong_time = 0;
        // The hosting activity must implement OnSpellDataChangeListener, or this cast throws
        // ClassCastException.
        mOnSpellBundleDataChangeListener = (OnSpellDataChangeListener) getActivity();

        word = nowword.getWord();
        // On the isLoaded path, a non-null audio object plays at once and word_audiourl stays
        // unset. Otherwise the URL is built from the audio name for playAudio.
        if (myuser.isLoaded) {
            if (nowword.getAudio() != null) {
                nowword.getAudio().play();
            } else {

                word_audiourl = "http://audio.example/upload/word/mp3/" + nowword.getAudioName();
            }
        } else {
            // A downloaded file named cacheDir + userId + "_" + audio name wins over streaming;
            // for userId 7 and "cat.mp3" the path is cacheDir + "7_cat.mp3". Otherwise the proxy
            // URL is used.
            if (nowword.getAudioName() != null) {
                String audioFile = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getAudioName();
                if (new File(audioFile).exists()) {
                    word_audiourl = audioFile;
                } else {
                    word_audiourl = MyApplication.getProxy().getProxyUrl(nowword.audioUrl+"&filename="+nowword.getAudioName());
                }
            } else if (nowword.getAltAudioName() != null) {
                String audioFile = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getAltAudioName();
                if (new File(audioFile).exists()) {
                    word_audiourl = audioFile;
                } else {
                    word_audiourl = MyApplication.getProxy().getProxyUrl(nowword.audioUrl2+"&filename="+nowword.getAltAudioName());
                }
            } else {
                // With neither audio name present, the play button is hidden, so playAudio cannot
                // be reached from it.
                play_iv.setVisibility(View.GONE);
            }
        }
        if (nowword.getMeaning() != null) {
            zh_tv.setText(nowword.getMeaning());
        }
        ifWriteList = new ArrayList<Boolean>();
        List<String> letters = new ArrayList<String>();
        // Builds one slot per character, and each slot's tag is its index. For "ice cream" there
        // are 9 slots; slot 3 is a space, flagged true, with no underline background and no click
        // handler.
        for (int i = 0; i < word.length(); i++) {
            TextView textView;
            if (word.substring(i, i + 1).contains(" ")) {
                ifWriteList.add(i, true);
                textView = new TextView(getActivity());
                textView.setHeight(DimenUtil.dp2px(getContext(), 50f));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                textView.setPadding(0, 0, 0, 5);
                textView.setMinWidth(DimenUtil.dp2px(getContext(), 30f));
                textView.setTag(i);
                textView.setText("    ");
            } else {
                ifWriteList.add(i, false);
                textView = new TextView(getActivity());
                textView.setTextColor(getResources().getColor(R.color.exercisetextColor));
                textView.setHeight(DimenUtil.dp2px(getContext(), 50f));
                textView.setTextSize(DimenUtil.dp2px(getContext(), 14f));
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(5, 0, 5, 0);
                textView.setLayoutParams(params);
                textView.setBackgroundResource(R.mipmap.word_line_bg_03);
                textView.setPadding(0, 0, 0, 5);
                textView.setMinHeight(DimenUtil.dp2px(getContext(), 50f));
                textView.setTag(i);
                // Two spaces mark an empty letter slot; clear_bt and the slot's own click handler
                // restore the same text.
                textView.setText("  ");
                textView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (textView.getText().length() > 0) {
                            textView.setText("  ");
                            textView.setTextColor(getResources().getColor(R.color.exercisetextColor));
                            // The tag set above holds this slot's index into ifWriteList.
                            ifWriteList.set((int) textView.getTag(), false);
                        }
                    }
                });
            }
            iflowlayout.addView(textView);

            // Collects each distinct non-space character once, case-sensitively. For "apple" the
            // buttons are a, e, l, p, so one p button is tapped twice to fill both p slots.
            if (!letters.contains(word.substring(i, i + 1)) && !word.substring(i, i + 1).equals(" ")) {
                letters.add(word.substring(i, i + 1));
            }
        }
        String[] letterArray = letters.toArray(new String[0]);
        // Arrays.sort uses String's natural order, so uppercase letters sort before lowercase
        // ones.
        Arrays.sort(letterArray);
        for (int j = 0; j < letterArray.length; j++) {
            TextView letterView = new TextView(getContext());
            letterView.setTag(j);
            letterView.setTextColor(Color.parseColor("#ffffff"));
            letterView.setHeight(DimenUtil.dp2px(getContext(), 38f));
            letterView.setTextSize(DimenUtil.dp2px(getContext(), 8f));
            letterView.setText(letterArray[j]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(DimenUtil.dp2px(getContext(), 4f), DimenUtil.dp2px(getContext(), 4f), DimenUtil.dp2px(getContext(), 4f), DimenUtil.dp2px(getContext(), 4f));
            letterView.setLayoutParams(params);
            letterView.setBackgroundResource(R.drawable.word_yellow_op_bt_selector);
            letterView.setGravity(Gravity.CENTER);
            letterView.setMinWidth(DimenUtil.dp2px(getContext(), 50f));
            letterView.setMinHeight(DimenUtil.dp2px(getContext(), 38f));
            letterView.setPadding(DimenUtil.dp2px(getContext(), 4f), 0, DimenUtil.dp2px(getContext(), 4f), 0);
            letterView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Fills only the first unfilled slot, then breaks. When every slot is already
                    // filled, a tap changes nothing.
                    for (int i = 0; i < ifWriteList.size(); i++) {
                        if (!ifWriteList.get(i)) {
                            TextView textView = (TextView) iflowlayout.getChildAt(i);
                            textView.setText(letterView.getText());
                            ifWriteList.set(i, true);

                            // Ends true only if every flag is true, since any false flag resets it
                            // and stops the scan.
                            boolean allWritten = false;
                            for (int k = 0; k < ifWriteList.size(); k++) {
                                if (!ifWriteList.get(k)) {
                                    allWritten = false;
                                    break;
                                } else {
                                    allWritten = true;
                                }
                            }
                            if (allWritten)//全部填完了，才做正确检查
                            {
                                boolean isRight = true;
                                // Compares each letter slot's text with the character at the same
                                // index and colors it green or red. Wrong letters stay in place
                                // until the user clears them.
                                for (int k = 0; k < word.length(); k++) {
                                    if (!word.substring(k, k + 1).contains(" ")) {
                                        TextView slotView = (TextView) iflowlayout.getChildAt(k);
                                        if (slotView.getText().equals(word.substring(k, k + 1))) {
                                            slotView.setTextColor(getResources().getColor(R.color.truegreen));
                                        } else {
                                            isRight = false;
                                            slotView.setTextColor(getResources().getColor(R.color.truered));
                                            wrong_time++;
                                        }
                                    }
                                }
                                if (isRight) {
                                    playRightAudio();
                                    // With 0 wrong letters the word gets 3 stars. With 1 it gets
                                    // at least 2, and with more it gets at least 1, so the last
                                    // two cases never lower an existing count. For example,
                                    // wrong_time 3 with 2 stars keeps 2.
                                    if (wrong_time == 0) {    //答对,并且没错(给3星)
                                        nowword.setStars(3);
                                    } else if (wrong_time == 1) { //答对,并且错一次(给2星)
                                        if (nowword.getStars() < 2) {
                                            nowword.setStars(2);
                                        }
                                    } else if (wrong_time > 1) {
                                        if (nowword.getStars() < 1) {
                                            nowword.setStars(1);
                                        }
                                    }
                                    // The activity receives the whole list after each correct
                                    // answer, even when the star count did not change.
                                    mOnSpellBundleDataChangeListener.OnSpellDataChanged(wordArrayList);
                                    refreshStar();
                                } else {
                                    playErrorAudio();
                                    ///错了
                                }
                            }
                            break;
                        }
                    }
                }
            });
            flowlayout.addView(letterView);
        }

        // Sets the favorite icon once from the loaded state; after that, the two handlers keep it
        // in step.
        if (nowword.getFavorite() != null && nowword.getFavorite().equals("1"))
        {
            sc_iv.setImageResource(R.mipmap.shoucang3);
        } else {
            sc_iv.setImageResource(R.mipmap.shoucang4);
        }
    }

    /**
     * Implemented by the hosting activity, which initData casts to this type.
     */
    public interface OnSpellDataChangeListener {
        /***
         * 数据变更触发的方法
         *
         * @param wordList
         */
        void OnSpellDataChanged(List<PageRecord> wordList);
    }


    /**
     * Builds the shared player on first use; later calls reset it so the same instance can load
     * the source again. Playback starts in onPrepared because prepareAsync returns before the
     * media is ready. An IOException from setDataSource is only printed.
     */
    private void playAudio() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(word_audiourl);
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
        } else {
            // reset returns the player to its idle state; without it, setDataSource on a used
            // player fails.
            mediaPlayer.reset();//进行初始化  可重复播放
            try {
                mediaPlayer.setDataSource(word_audiourl);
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
    public void onDestroy() {
        super.onDestroy();
        // Setting the static field to null makes the next playAudio, in any instance, build a new
        // player.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The sync runs only when the fragment becomes hidden. A null remote value is first
        // treated as "0"; getRemoteStars must hold an integer string, or parseInt throws.
        if (!getUserVisibleHint()) {
            if (nowword.getRemoteStars() == null) {
                nowword.setRemoteStars("0");
            }
            if (nowword.getStars() != Integer.parseInt(nowword.getRemoteStars())) {
                // Syncs only upward. With local 3 and remote "2", remote becomes "3", the list
                // JSON is refreshed and the score is sent. With local 1 and remote "2", nothing
                // happens.
                if (nowword.getStars() > Integer.parseInt(nowword.getRemoteStars())) {
                    ///////成绩 网络同步
                    nowword.setRemoteStars(nowword.getStars() + "");
                    // Serializes the whole list, so other words' state goes into
                    // UiUtil.wordListJson too.
                    UiUtil.wordListJson = JsonHelper.toJson(wordArrayList);
                    if (myuser.isLoaded) {
                        ApiClient.getInstance(null).submitTask3(AppPrefs.getUserId(MyApplication.getAppContext()), nowword.getBookId(), nowword.getUnitId(),
                                nowword.getWordKey(), nowword.getStars() + "");
                    } else {
                        // The remote value was just set equal to the local stars, so this call
                        // sends the new count.
                        ApiClient.getInstance(null).submitWriteScore(nowword.getUnitId(), nowword.getWordKey(), nowword.meaning + "", nowword.getRemoteStars());
                    }

                }
            }
        }
    }

    /**
     * Results for add-favorite calls. Message 142 is taken as success without inspecting obj.
     * Message 43 needs an ApiResponse with code 0, and any other result shows the failure toast.
     */
    public Handler favHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 142: {
                        nowword.setFavorite("1");
                        sc_iv.setImageResource(R.mipmap.shoucang3);
                        ToastHelper.show("已添加收藏！");
                        break;
                    }
                    case 43: {
                        ApiResponse result = (ApiResponse) msg.obj;
                        if (result != null && result.getCode() == 0) {
                            nowword.setFavorite("1");
                            sc_iv.setImageResource(R.mipmap.shoucang3);
                            ToastHelper.show("已添加收藏！");
                        } else {
                            ToastHelper.show("添加收藏异常！");
                        }
                        break;
                    }
                }

            }
        }
    };


    /**
     * Results for remove-favorite calls, with the same pattern as favHandler. Message 142 clears
     * the favorite directly, and message 44 needs an ApiResponse with code 0.
     */
    public Handler removefavHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 142: {
                        nowword.setFavorite("0");
                        sc_iv.setImageResource(R.mipmap.shoucang4);
                        ToastHelper.show("已取消收藏！");

                        break;
                    }
                    case 44: {
                        ApiResponse result = (ApiResponse) msg.obj;
                        if (result != null && result.getCode() == 0) {

                            nowword.setFavorite("0");
                            sc_iv.setImageResource(R.mipmap.shoucang4);
                            ToastHelper.show("已取消收藏！");
                        } else {
                            ToastHelper.show("取消收藏异常！");
                        }
                        break;
                    }
                }
            }
        }
    };


}
