package app.pagecache.model;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.util.MyWebView;
import com.brineria.gzyydcall.view.ListViewForScrollView;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import app.pagecache.core.AppConfig;
import app.ui.course.UiUtil;
import app.ui.course.adapter.BaseAdapter2;
import app.common.json.JsonHelper;
import app.api.remote.ApiClient;
import app.ui.course.BaseFragment;
import app.pagecache.core.ui.InfoDialog;
import dialog.generic.ToastHelper;
import app.storage.AppPrefs;
import app.storage.DimenUtil;
import com.gyf.immersionbar.ImmersionBar;

@ContentView(R.layout.fragment_word_detail)
public class WordDetailFragment extends BaseFragment {


    @ViewInject(R.id.title_tv)
    public TextView title_tv;

    @ViewInject(R.id.listview)
    private ListViewForScrollView listview;

    @ViewInject(R.id.lf_ll)
    private LinearLayout lf_ll;
    @ViewInject(R.id.rt_ll)
    private LinearLayout rt_ll;

    @ViewInject(R.id.video_view)
    public VideoView videoView;
    /**
     * Created only on initData's video branch and left null otherwise, which is why
     * setUserVisibleHint checks it for null before showing or hiding it.
     */
    public MediaController controller;

    @ViewInject(R.id.video_ll)
    public LinearLayout video_ll;
    @ViewInject(R.id.audio_iv_1)
    private ImageView audio_iv_1;
    @ViewInject(R.id.iv)
    public ImageView iv;
    /**
     * Built in initData with a corner radius and fit-centre scaling, and shared by every image
     * bind on this page. The launcher icon doubles as both the loading and the failure
     * placeholder.
     */
    public ImageOptions imageOptions;
    @ViewInject(R.id.bt1)
    private Button bt1;
    @ViewInject(R.id.audio_iv_2)
    private ImageView audio_iv_2;
    @ViewInject(R.id.tv1)
    public TextView tv1;
    @ViewInject(R.id.tv2)
    public TextView tv2;
    @ViewInject(R.id.tv3)
    public TextView tv3;
    @ViewInject(R.id.stiv1)
    public ImageView stiv1;
    @ViewInject(R.id.stiv2)
    public ImageView stiv2;
    @ViewInject(R.id.stiv3)
    public ImageView stiv3;

    @ViewInject(R.id.tongyici_tv)
    public TextView tongyici_tv;
    @ViewInject(R.id.tongleici_tv)
    public TextView tongleici_tv;
    @ViewInject(R.id.tongleici_tv2)
    public TextView tongleici_tv2;
    @ViewInject(R.id.tongleici_tv3)
    public TextView tongleici_tv3;
    @ViewInject(R.id.tlc_fh_bt)
    public Button tlc_fh_bt;
    @ViewInject(R.id.tlc_fh_bt2)
    public Button tlc_fh_bt2;
    @ViewInject(R.id.sc_iv)
    private ImageView sc_iv;
    /**
     * Index of this page's word within wordArrayList; the title shows it one-based, so index 0 in
     * a list of 20 reads as 1/20.
     */
    private int _index;
    /**
     * Pager position set by load. Position 0 starts its pronunciation from initData, positions
     * above 0 start it from setUserVisibleHint, and the next button moves the pager to pos + 1.
     */
    private Integer pos;
    /**
     * The whole list shared with the host activity. It is passed back unchanged in reference to
     * OnDetailDataChanged and serialized into UiUtil.wordListJson when a star count is saved.
     */
    public List<PageRecord> wordArrayList;
    /**
     * The element of wordArrayList at _index, not a copy, so favourite, star and detail-HTML
     * changes made here are visible through the shared list.
     */
    private PageRecord nowword;
    /**
     * Per-page player for sentence audio, reused across rows so that starting one sentence resets
     * whatever was playing before.
     */
    private MediaPlayer mediaPlayer3;
    /**
     * Static players for the first and second pronunciations, shared by every page instance. A
     * play on one page resets the player another page was using, and onDestroy on any page
     * releases both and sets them to null.
     */
    private static MediaPlayer mediaPlayer, mediaPlayer2;
    /**
     * The host activity, cast in initData; the cast throws ClassCastException if the activity does
     * not implement the interface.
     */
    private OnDetailDataChangeListener onDetailBundleDataChangeListener;
    /**
     * Which "##"-separated group of a similar-word reply similarHandler should show. The first,
     * second and third group rows set it to 0, 1 or 2 just before they send the request.
     */
    private int m_groupitemindex;
    @ViewInject(R.id.synonym_webview)
    public MyWebView synonym_webview;
    @ViewInject(R.id.tongleici_webview)
    public MyWebView tongleici_webview;
    @ViewInject(R.id.tongleici_webview2)
    public MyWebView tongleici_webview2;
    @ViewInject(R.id.tongyici_show_tv)
    public TextView tongyici_show_tv;
    @ViewInject(R.id.tongleici_show_tv)
    public TextView tongleici_show_tv;
    @ViewInject(R.id.tongleici_show_tv2)
    public TextView tongleici_show_tv2;
    @ViewInject(R.id.tyc_fh_bt)
    public Button tyc_fh_bt;
    @ViewInject(R.id.tongleici_ll)
    public LinearLayout tongleici_ll;
    @ViewInject(R.id.tongleici_ll2)
    public LinearLayout tongleici_ll2;
    @ViewInject(R.id.tongleici_ll3)
    public LinearLayout tongleici_ll3;
    @ViewInject(R.id.tongyici_ll)
    public LinearLayout tongyici_ll;

    @ViewInject(R.id.bianxi_tv)
    public TextView bianxi_tv;
    @ViewInject(R.id.bianxi_ll)
    public LinearLayout bianxi_ll;

    @ViewInject(R.id.tongyici_show_ll)
    public FrameLayout tongyici_show_ll;
    @ViewInject(R.id.tongleici_show_ll)
    public FrameLayout tongleici_show_ll;

    @ViewInject(R.id.tongleici_show_ll2)
    public FrameLayout tongleici_show_ll2;

    @ViewInject(R.id.dapei_tv)
    public TextView dapei_tv;
    @ViewInject(R.id.fanyici_tv)
    public TextView fanyici_tv;
    @ViewInject(R.id.pinxie_tv)
    public TextView pinxie_tv;
    @ViewInject(R.id.forms_tv)
    public TextView forms_tv;
    @ViewInject(R.id.zhuji_tv)
    public TextView zhuji_tv;
    @ViewInject(R.id.dapei_ll)
    public LinearLayout dapei_ll;
    @ViewInject(R.id.forms_ll)
    public LinearLayout forms_ll;
    @ViewInject(R.id.zhuji_ll)
    public LinearLayout zhuji_ll;
    @ViewInject(R.id.pinxie_ll)
    public LinearLayout pinxie_ll;
    @ViewInject(R.id.fanyici_ll)
    public LinearLayout fanyici_ll;
    @ViewInject(R.id.iv_ll)
    public LinearLayout iv_ll;
    @ViewInject(R.id.main_sv)
    public ScrollView main_scroll;

    @ViewInject(R.id.sentence_sv)
    public ScrollView sentence_sv;
    @ViewInject(R.id.sentence_fh_bt)
    private TextView sentence_fh_bt;
    @ViewInject(R.id.clear_bt)
    private Button clear_bt;
    @ViewInject(R.id.iflowlayout)
    private FlowLayout iflowlayout;
    @ViewInject(R.id.word_ts_bt)
    private Button word_ts_bt;
    @ViewInject(R.id.tish_tv)
    private TextView tish_tv;
    @ViewInject(R.id.flowlayout)
    private FlowLayout flowlayout;
    private ViewPager pviewPager;
    @ViewInject(R.id.zh_tv)
    private TextView zh_tv;
    /**
     * Handles the reply to an add-favourite request. Message 43 carries an ApiResponse: a null
     * response or a non-zero code shows an error toast, and code 0 falls through into case 142,
     * which applies the success directly without checking a response. On success the word is
     * marked "1", the filled icon is shown and the host is told about the change.
     */
    public Handler favHandler = new Handler(Looper.getMainLooper()) {
        // 子类必须重写此方法,接受数据
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 43:
                        ApiResponse mData = (ApiResponse) msg.obj;
                        if (mData == null || mData.getCode() != 0) {
                            ToastHelper.show("添加收藏异常！");
                            break;
                        }
                        // 43 成功时与 142 一样处理
                    case 142:
                        nowword.setFavorite("1");// 变成收藏状态
                        sc_iv.setImageResource(R.mipmap.shoucang3);
                        onDetailBundleDataChangeListener.OnDetailDataChanged(wordArrayList);

                        ToastHelper.show("已添加收藏！");
                        break;

                }
            }

        }

        ;
    };
    /**
     * Mirror of favHandler for removal: message 44 is checked for a zero code and then falls
     * through into 142, which sets favourite to "0", shows the outline icon and notifies the host.
     */
    public Handler removefavHandler = new Handler(Looper.getMainLooper()) {
        // 子类必须重写此方法,接受数据
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch (msg.what) {
                    case 44:
                        ApiResponse mData = (ApiResponse) msg.obj;
                        if (mData == null || mData.getCode() != 0) {
                            ToastHelper.show("取消收藏异常！");
                            break;
                        }
                        // 44 成功时与 142 一样处理
                    case 142:
                        nowword.setFavorite("0");
                        sc_iv.setImageResource(R.mipmap.shoucang4);
                        ToastHelper.show("已取消收藏！");
                        onDetailBundleDataChangeListener.OnDetailDataChanged(wordArrayList);
                        break;
                }
            }

        }

        ;
    };
    /**
     * Every sentence-row play icon that has been tapped, so that playSentence can reset all of
     * them to the idle image before it animates the one now playing.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    /**
     * Shows server replies in an InfoDialog. Message 140 carries a JSONArray of [title, content]
     * for a word's discrimination; message 141 carries grouped similar words in its first element.
     * Other codes, and a null array, show nothing.
     */
    public Handler similarHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                InfoDialog dialog;
                if (msg.what == 140) {
                    // 近义词辨析：[标题, 内容]
                    JSONArray data = (JSONArray) msg.obj;
                    if (data == null) {
                        return;
                    }
                    String title = data.optString(0, "");
                    String content = data.optString(1, "");
                    dialog = new InfoDialog(getActivity(), content, "近义词辨析:" + title, 13, null);
                } else {
                    if (msg.what != 141) {
                        return;
                    }
                    // 同类词分组以 "##" 分隔，每组为 "标题|内容"
                    JSONArray data = (JSONArray) msg.obj;
                    if (data == null) {
                        return;
                    }
                    // Groups are split on "##" and the one chosen by m_groupitemindex is split at
                    // its first "|". For example, with "a|x##b|y" and index 1, the group is "b|y",
                    // the title "b" and the content "y".
                    String group = data.optString(0, "").split("##")[m_groupitemindex];
                    int indexOf = group.indexOf("|");
                    String title = group.substring(0, indexOf);
                    String content = group.substring(indexOf + 1);
                    dialog = new InfoDialog(getActivity(), content, title, 13, null);
                }
                dialog.show();
            }
        }
    };
    /**
     * The cleaned practice sentence, kept so the hint button can show the full answer.
     */
    private String tishi;
    /**
     * One flag per blank slot in iflowlayout, in slot order; true once a word button has filled
     * that slot.
     */
    private List<Boolean> ifWriteList;
    /**
     * A shuffled copy of keys; its length is the number of slots, and its distinct values become
     * the word buttons.
     */
    private String[] options;
    /**
     * The answer words in their original order: slot i counts as right when its text equals
     * keys[i].
     */
    private String[] keys;

    /**
     * Back handling for the host: when the sentence practice panel is open it returns to the main
     * scroll view; otherwise it finishes the activity. The lf_ll click listener in setListener
     * runs the same logic.
     */
    public void BackKeydown() {

        if (sentence_sv.getVisibility() == View.VISIBLE) {

            main_scroll.setVisibility(View.VISIBLE);
            sentence_sv.setVisibility(View.GONE);
        } else {

            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Builds the sentence-rebuilding exercise. The sentence is split on spaces into keys, with one
     * blank slot per word and one button per distinct word in sorted order. A button tap fills the
     * first empty slot, and a slot tap clears it. Once every slot is filled, each slot is coloured
     * green or red against keys and the right or error sound plays. A null sentence leaves the
     * current panel as it is.
     */
    public void doSentence(SentenceItem item) {
        if (item.getSentence() == null) return;
        // The underline and italic tags are stripped before splitting, so markup never ends up
        // inside a word button. trim keeps leading or trailing spaces from producing empty first
        // or last words.
        String sentence = item.getSentence().replaceAll("<u>", "").replaceAll("</u>", "").replace("<i>", "").replace("</i>", "").trim();
        iflowlayout.removeAllViews();
        flowlayout.removeAllViews();
        zh_tv.setText(item.getChinese());
        tishi = sentence;
        keys = sentence.split(" ");
        // Arrays.asList is backed by the array it wraps, so shuffling a clone keeps keys in answer
        // order.
        List<String> shuffled = Arrays.asList(keys.clone());
        Collections.shuffle(shuffled);
        options = shuffled.toArray(new String[0]);
        ifWriteList = new ArrayList<>();
        List<String> distinctOptions = new ArrayList<>();
        for (int i1 = 0; i1 < options.length; i1++) {
            // The index always equals the list's size here, so this appends one false flag per
            // slot.
            ifWriteList.add(i1, false);

            final TextView text = new TextView(getActivity());
            text.setTextColor(getResources().getColor(R.color.exercisetextColor));
            text.setHeight(DimenUtil.dp2px(getContext(), 40));
            text.setTextSize(DimenUtil.dp2px(getContext(), 10));
            text.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(5, 0, 5, 0);
            text.setLayoutParams(lp);

            text.setBackgroundResource(R.mipmap.word_line_bg_03);

            text.setPadding(0, 0, 0, 5);

            text.setMinHeight(DimenUtil.dp2px(getContext(), 38));
            //给TextView设置一些属性  （ 边框，大小，宽高，等）
            text.setTag(i1);
            text.setText("  ");
            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The empty placeholder is two spaces, so this length test also passes for an
                    // unfilled slot, and clearing one leaves it as it was.
                    if (text.getText().length() > 0) {
                        text.setText("  ");
                        text.setTextColor(getResources().getColor(R.color.exercisetextColor));
                        ifWriteList.set((Integer) text.getTag(), false);
                    }
                }
            });
            iflowlayout.addView(text);
            // Repeated words get a single button. For example, "to be or not to be" gives six
            // slots but four buttons, and one button can be tapped more than once to fill each of
            // its slots.
            if (!distinctOptions.contains(options[i1])) {
                distinctOptions.add(options[i1]);
            }
        }
        String[] sortedOptions = distinctOptions.toArray(new String[0]);
        Arrays.sort(sortedOptions);
        for (int i2 = 0; i2 < sortedOptions.length; i2++) {
            final TextView text = new TextView(getContext());
            //按钮上文字的颜色
            text.setTag(i2);
            text.setTextColor(Color.parseColor("#ffffff"));
            text.setHeight(DimenUtil.dp2px(getContext(), 38));
            text.setTextSize(DimenUtil.dp2px(getContext(), 8));
            text.setText(sortedOptions[i2]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4), DimenUtil.dp2px(getContext(), 4));
            text.setLayoutParams(lp);
            text.setBackgroundResource(R.drawable.word_yellow_op_bt_selector);
            text.setGravity(Gravity.CENTER);
            text.setMinWidth(DimenUtil.dp2px(getContext(), 50));
            text.setMinHeight(DimenUtil.dp2px(getContext(), 38));
            text.setPadding(DimenUtil.dp2px(getContext(), 4), 0, DimenUtil.dp2px(getContext(), 4), 0);
            //给TextView设置一些属性  （ 边框，大小，宽高，等）

            text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Each tap fills only the first empty slot and then returns; if every slot is
                    // already filled, the tap does nothing.
                    for (int i3 = 0; i3 < ifWriteList.size(); i3++) {
                        if (!ifWriteList.get(i3)) {
                            ((TextView) iflowlayout.getChildAt(i3)).setText(text.getText());
                            ifWriteList.set(i3, true);
                            boolean allwrite = true;
                            for (int i = 0; i < ifWriteList.size(); i++) {
                                if (!ifWriteList.get(i)) {
                                    allwrite = false;
                                    break;
                                }
                            }
                            // Grading runs only when the tap filled the last empty slot. It
                            // colours every slot, so one wrong word turns only that slot red while
                            // allok decides which sound plays.
                            if (allwrite) {
                                boolean allok = true;
                                for (int i = 0; i < options.length; i++) {
                                    TextView st = (TextView) iflowlayout.getChildAt(i);
                                    if (!st.getText().equals(keys[i])) {
                                        st.setTextColor(getResources().getColor(R.color.truered));
                                        allok = false;
                                    } else {
                                        st.setTextColor(getResources().getColor(R.color.truegreen));
                                    }

                                }
                                if (allok) {
                                    //显示正确的提示
                                    playRightAudio();
                                } else {
                                    playErrorAudio();

                                }

                            }

                            return;
                        }
                    }
                }
            });

            flowlayout.addView(text);
        }
        // The main scroll and the practice panel replace each other; the back button, lf_ll and
        // sentence_fh_bt all reverse this swap.
        main_scroll.setVisibility(View.GONE);
        sentence_sv.setVisibility(View.VISIBLE);

    }


    /**
     * Fills the page from nowword in a fixed order: header texts, image or video, first-page
     * autoplay, the sentence list, synonyms, similar-word groups, optional notes, the favourite
     * icon and finally the list adapter. Several branches return as soon as the word has an
     * offline handler, and that return skips everything after that point, including the adapter.
     */
    @Override
    public void initData() {
        onDetailBundleDataChangeListener = (OnDetailDataChangeListener) this.getActivity();
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        //loading,failure分别表示 加载中,加载错误的时候显示的图片
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        // tv1, tv2 and tv3 hold the word, its phonetic rendered from HTML, and its translation; a
        // null translation leaves tv3 unchanged.
        tv1.setText(nowword.getWord());
        tv2.setText(UiUtil.fromHtml(nowword.getPhonetic()));
        if (nowword.getTranslation() != null) {
            tv3.setText(nowword.getTranslation());
        }

        // Guests and words without a video name take the image path, which does nothing when the
        // image name is also empty. Only a non-guest word with a video name sets up the VideoView.
        if (myuser.isGuest || nowword.getVideoName() == null || nowword.getVideoName().equals("")) {

            if (nowword.getImageName() != null && !nowword.getImageName().equals("")) {

                // With myuser.isLoaded the image comes from the offline handler or a fixed remote
                // folder. Otherwise a cache file named cacheDir + pageIndex + "_" + name is used
                // when it exists, for example "/c/7_a.jpg" for cache dir "/c/", page index 7 and
                // image "a.jpg"; when it does not exist, the proxy's URL for imageUrl plus the
                // filename is used.
                if (myuser.isLoaded) {
                    if (nowword.getOfflineHandler() != null) {
                        nowword.getOfflineHandler().handleImage();
                        return;
                    }
                    x.image().bind(iv, "http://media.example/upload/word/img/" + nowword.getImageName(), imageOptions, new ImageLoadCallback());
                } else {
                    String imgurl = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getImageName();
                    File file = new File(imgurl);
                    if (!file.exists()) {
                        //不存在下载
                        imgurl = nowword.imageUrl + "&filename=" + nowword.getImageName();
                        imgurl = MyApplication.getProxy().getProxyUrl(imgurl);
                    }
                    x.image().bind(iv, imgurl, imageOptions, new ImageLoadCallback());
                }


            }


        } else {

            // The controller is anchored to the VideoView so its play bar appears over the video
            // area.
            controller = new MediaController(getActivity());
            controller.setAnchorView(videoView);// 将MediaController绑定到VideoView上
            videoView.setMediaController(controller);// 绑定VideoView到MediaController上
            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());

            if (nowword.getVideoName() != null && !nowword.getVideoName().equals("")) {
                if (myuser.isLoaded) {
                    if (nowword.getOfflineHandler() != null) {
                        nowword.getOfflineHandler().handleVideo();
                        return;
                    }
                    videoView.setVideoPath("http://media.example/upload/word/mp4/" + nowword.getVideoName());
                } else {
                    // Same cache-or-proxy rule as the image path, using videoProxyUrl as the base
                    // of the fallback URL.
                    String videourl = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getVideoName();
                    File file = new File(videourl);
                    if (!file.exists()) {
                        //不存在下载
                        videourl = nowword.videoProxyUrl + "&filename=" + nowword.getVideoName();
                        videourl = MyApplication.getProxy().getProxyUrl(videourl);
                    }
                    videoView.setVideoPath(videourl);

                }

            }

            // Starting, focusing and then pausing leaves the prepared video paused instead of
            // playing. Only page 0 shows the controller here; later pages show it from
            // setUserVisibleHint once they become visible.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {// 当一个VideoView加载准备完毕后就调用onPrepared()
                    videoView.start();// 开始播放
                    videoView.requestFocus();// 获取焦点
                    videoView.pause();// 暂停播放
                    if (pos != null && pos == 0) {
                        controller.show();// 显示控制条
                    }
                }
            });
            // 播放完毕后，继续显示控制条
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    controller.show();
                }
            });

            iv_ll.setVisibility(View.GONE);
            video_ll.setVisibility(View.VISIBLE);
        }
        // Autoplay for the first page only. If there is a first clip, it plays and the second
        // button stays only if a second clip exists. With no first clip, its button is hidden and
        // the second clip plays if there is one; with neither clip, both buttons are hidden.
        if (pos == 0 && wordArrayList != null) {
            if (nowword.getFirstAudio() != null && !nowword.getFirstAudio().equals("")) {
                play0();
            } else {
                audio_iv_1.setVisibility(View.GONE);
                if (nowword.getSecondAudio() != null && !nowword.getSecondAudio().equals("")) {
                    play1();
                } else {
                    audio_iv_2.setVisibility(View.GONE);
                }
            }
            if (nowword.getSecondAudio() == null || nowword.getSecondAudio().equals("")) {
                audio_iv_2.setVisibility(View.GONE);
            }
        }
        // Sentence and example rows both go into this one list, sentences first, and it becomes
        // the list adapter's data at the end of initData.
        ArrayList<SentenceItem> pageIndices = new ArrayList<>();
        if (nowword.getSentences() != null && nowword.getSentences().length() > 0) {
            // Entries are separated by "<br>", and each entry is an English line and a Chinese
            // line joined by "\r\n".
            String[] sentences = nowword.getSentences().split("<br>");
            if (sentences.length > 0) {
                // On this branch only the first entry is used (the loop stops at 1). Its audio is
                // the first line of the sentence-audio field under the remote folder; with no
                // audio field it is a text-to-speech URL of the URL-encoded sentence when an
                // access token exists, or null when there is none. A null audio hides the row's
                // play icon.
                if (myuser.isLoaded) {

                    for (int i = 0; i < 1; i++) {
                        if (sentences[i] != null && !sentences[i].equals("")) {
                            SentenceItem pageIndex = new SentenceItem();
                            pageIndex.setSentence(sentences[i].split("\r\n")[0]);
                            pageIndex.setChinese(sentences[i].split("\r\n")[1]);
                            if (nowword.getOfflineHandler() != null) {
                                nowword.getOfflineHandler().handleSentence();
                                return;
                            }
                            if (nowword.getSentenceAudio() != null && !nowword.getSentenceAudio().equals("")) {
                                if (nowword.getSentenceAudio().contains("\r\n")) {
                                    pageIndex.setAudio("http://media.example/upload/word/mp3/" + nowword.getSentenceAudio().split("\r\n")[0]);
                                } else {
                                    pageIndex.setAudio("http://media.example/upload/word/mp3/" + nowword.getSentenceAudio());
                                }
                            } else {
                                if (AppConfig.accessToken.length() <= 0) {
                                    pageIndex.setAudio(null);
                                } else {
                                    pageIndex.setAudio("http://tsn.baidu.com/text2audio?tex=" + android.net.Uri.encode(pageIndex.getSentence()) + "&lan=zh&cuid=YOUR_CUID&ctp=1&per=3&tok=" + AppConfig.accessToken);
                                }
                            }
                            pageIndices.add(pageIndex);
                        }
                    }
                } else {
                    // Audio files and their base URLs are matched to sentences by position. An
                    // entry of three characters or fewer is skipped but still uses up its index,
                    // so sentence i always pairs with audio entry i; for example, if entry 0 is
                    // empty, entry 1 still takes audio 1.
                    String[] sentenceAudio = nowword.getSentenceAudio().split("\r\n");
                    String[] sentenceAudioName = nowword.sentenceAudioNames.split("\r\n");
                    for (int i = 0; i < sentences.length; i++) {
                        if (sentences[i] != null && sentences[i].length() > 3) {
                            SentenceItem pageIndex = new SentenceItem();
                            String[] ss = sentences[i].split("\r\n");
                            // Two lines give sentence and translation; any other count keeps the
                            // first line, an empty translation, and drops any extra lines.
                            if (ss.length == 2) {
                                pageIndex.setSentence(ss[0]);
                                pageIndex.setChinese(ss[1]);
                            } else if (ss.length > 0) {
                                pageIndex.setSentence(ss[0]);
                                pageIndex.setChinese("");
                            }
                            // A missing or empty audio entry at this index leaves the audio null,
                            // which hides the row's play icon in the adapter.
                            if (i < sentenceAudio.length && i < sentenceAudioName.length && !"".equals(sentenceAudio[i]) && !"".equals(sentenceAudioName[i])) {
                                String audioUrl = MyApplication.cacheDir + myuser.pageIndex + "_" + sentenceAudio[i];
                                File file = new File(audioUrl);
                                if (!file.exists()) {
                                    //不存在下载
                                    audioUrl = sentenceAudioName[i] + "&filename=" + sentenceAudio[i];
                                    audioUrl = MyApplication.getProxy().getProxyUrl(audioUrl);
                                }
                                pageIndex.setAudio(audioUrl);
                            }

                            pageIndices.add(pageIndex);
                        }
                    }
                }

            }

        }
        // Examples follow the same two paths as sentences, but take their audio from the
        // example-audio field and base URLs from sentenceProxyUrl.
        if (nowword.getExamples() != null && nowword.getExamples().length() > 0) {

            String[] examples = nowword.getExamples().split("<br>");
            if (examples.length > 0) {
                if (myuser.isLoaded) {
                    for (int i = 0; i < 1; i++) {
                        if (examples[i] != null && !examples[i].equals("")) {
                            SentenceItem pageIndex = new SentenceItem();
                            pageIndex.setSentence(examples[i].split("\r\n")[0]);
                            pageIndex.setChinese(examples[i].split("\r\n")[1]);
                            if (nowword.getOfflineHandler() != null) {
                                nowword.getOfflineHandler().handleExample();
                                return;
                            }
                            if (nowword.getExampleAudio() != null && !nowword.getExampleAudio().equals("")) {
                                if (nowword.getExampleAudio().contains("\r\n")) {
                                    pageIndex.setAudio("http://media.example/upload/word/mp3/" + nowword.getExampleAudio().split("\r\n")[0]);
                                } else {
                                    pageIndex.setAudio("http://media.example/upload/word/mp3/" + nowword.getExampleAudio());
                                }
                            } else {
                                if (AppConfig.accessToken.length() <= 0) {
                                    pageIndex.setAudio(null);
                                } else {
                                    pageIndex.setAudio("http://tsn.baidu.com/text2audio?tex=" + android.net.Uri.encode(pageIndex.getSentence()) + "&lan=zh&cuid=YOUR_CUID&ctp=1&per=3&tok=" + AppConfig.accessToken);
                                }
                            }
                            pageIndices.add(pageIndex);
                        }
                    }
                } else {
                    String[] sentenceAudio = nowword.getExampleAudio().split("\r\n");
                    // A null base list becomes "", and "".split returns a single empty string,
                    // which the emptiness check below rejects, so every example ends up without
                    // audio rather than failing.
                    if (nowword.sentenceProxyUrl == null) {
                        nowword.sentenceProxyUrl = "";
                    }
                    String[] sentenceAudioName = nowword.sentenceProxyUrl.split("\r\n");
                    for (int i = 0; i < examples.length; i++) {
                        if (examples[i] != null && examples[i].length() > 3) {
                            SentenceItem pageIndex = new SentenceItem();
                            String[] ss = examples[i].split("\r\n");
                            if (ss.length == 2) {
                                pageIndex.setSentence(ss[0]);
                                pageIndex.setChinese(ss[1]);
                            } else if (ss.length > 0) {
                                pageIndex.setSentence(ss[0]);
                                pageIndex.setChinese("");
                            }
                            if (i < sentenceAudio.length && i < sentenceAudioName.length && !"".equals(sentenceAudio[i]) && !"".equals(sentenceAudioName[i])) {
                                String audioUrl = MyApplication.cacheDir + myuser.pageIndex + "_" + sentenceAudio[i];
                                File file = new File(audioUrl);
                                if (!file.exists()) {
                                    //不存在下载
                                    audioUrl = sentenceAudioName[i] + "&filename=" + sentenceAudio[i];
                                    audioUrl = MyApplication.getProxy().getProxyUrl(audioUrl);
                                }
                                pageIndex.setAudio(audioUrl);
                            }

                            pageIndices.add(pageIndex);
                        }
                    }
                }


            }


        }
        // initData runs again each time the pager re-creates this page's view; the lists are
        // rebuilt from the word's texts rather than added to.
        nowword.getSynonymList().clear();
        nowword.getWordMeanings().clear();
        // mf collects the synonym summary: up to three entries, each ending in ";", plus "more;"
        // when there are more than three. For example, [a, b, c, d] gives "a;b;c;more;" and [a, b]
        // gives "a;b;".
        String mf = "";
        if (myuser.isLoaded) {
            if (nowword.getMeaningParts() != null && nowword.getDetailHtml() != null) {
                String[] means = nowword.getMeaningParts().split("/");
                for (String mean : means) {
                    nowword.getSynonymList().add(mean);
                }

                if (nowword.getDetailHtml().length() > 0) {
                    String s = nowword.getDetailHtml().replace("Ⅰ", "<span style='font-weight:bold;font-size:16px'>Ⅰ</span>").replace("Ⅱ", "<br><span style='font-weight:bold;font-size:16px'>Ⅱ</span>").replace("Ⅲ", "<br><span style='font-weight:bold;font-size:16px'>Ⅲ</span>").replace("Ⅳ", "<br><span style='font-weight:bold;font-size:16px'>Ⅳ</span>").replace("Ⅴ", "<br><span style='font-weight:bold;font-size:16px'>Ⅴ</span>");
                    nowword.setDetailHtml(s);
                }

                // 第一步：设置 JavaScript 是否可用，如果存在 JavaScript，则必须设置为可用
                WebSettings webSettings = synonym_webview.getSettings();
                webSettings.setJavaScriptEnabled(true);

                // 第二步：设置 WebView 是否支持使用屏幕控件或手势进行缩放
                webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
                webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                webSettings.setSupportZoom(true);// 设置出现缩放工具
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);// 隐藏默认的webview缩放按钮
                // 第三步：设置 WebView 是否使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                // 第四步：设置在 WebView 内部是否允许访问文件
                webSettings.setAllowFileAccess(true);
                // 第五步：设置 JavaScript 是否可以打开窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // 第六步：设置是否自动加载图片
                webSettings.setLoadsImagesAutomatically(true);// 加载图片
                webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式要与你的数据中的一致。
                // A minimal HTML page wraps the detail so the viewport meta tag applies. It is
                // sent base64-encoded so that characters such as # and % in the markup are not
                // read as URL syntax by loadData.
                String data = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "\t<head>\n" +
                        "\t\t<meta charset=\"utf-8\">\n" +
                        "\t\t<meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1, user-scalable=no, width=device-width\">\n" +
                        "\t\t<title></title>\n" +
                        "\t\t<body>\n" + nowword.getDetailHtml() +
                        "<body></html>";
                String newData = null;
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch is not
                    // reached in practice.
                    newData = Base64.encodeToString(data.getBytes("UTF-8"), Base64.DEFAULT);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                synonym_webview.loadData(newData, "text/html; charset=utf-8", "base64");

            } else if (nowword.getSynonyms() != null && !nowword.getSynonyms().equals("")) {
                String synstr = nowword.getSynonyms().replaceAll("<i>", "").replaceAll("</i>", "");
                nowword.setSynonyms(synstr);
                String[] means = nowword.getSynonyms().split("/");
                List<String> synonyl = new ArrayList<>();
                for (String mean : means) {
                    if (!mean.startsWith("i>")) {
                        synonyl.add(mean);
                    }
                }
                for (int i = 0; i < synonyl.size(); i++) {
                    nowword.getSynonymList().add(synonyl.get(i).split("<i>")[0]);
                }

            }
            if (nowword.getSynonymList().size() > 0) {
                if (nowword.getSynonymList().size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        mf += nowword.getSynonymList().get(i) + ";";
                    }
                    mf += "more;";
                } else {
                    for (int i = 0; i < nowword.getSynonymList().size(); i++) {
                        mf += nowword.getSynonymList().get(i) + ";";
                    }

                }
                // With no detail HTML and more than three synonyms, a detail page is built from
                // the full list, one per line. Part-of-speech markers are bolded, and the
                // lookbehind on "v." keeps it from matching inside "adv.", which the last rule
                // wraps separately.
                if (nowword.getDetailHtml() == null || nowword.getDetailHtml().equals("")) {
                    if (nowword.getSynonymList().size() > 3) {
                        String synstr = "";
                        for (int i = 0; i < nowword.getSynonymList().size(); i++) {
                            synstr += nowword.getSynonymList().get(i) + "<br>";
                        }
                        nowword.setDetailHtml(synstr);
                        String s = nowword.getDetailHtml().replaceAll("a\\.", "<br><span style='font-weight:bold;font-size:16px'>a.</span>")
                                .replaceAll("n\\.", "<br><span style='font-weight:bold;font-size:16px'>n.</span>")
                                .replaceAll("u\\.", "<br><span style='font-weight:bold;font-size:16px'>u.</span>")
                                .replaceAll("(?<!ad)v\\.", "<br><span style='font-weight:bold;font-size:16px'>v.</span>")
                                .replaceAll("adj\\.", "<br><span style='font-weight:bold;font-size:16px'>adj.</span>")
                                .replaceAll("adv\\.", "<br><span style='font-weight:bold'>adv.</span>");
                        nowword.setDetailHtml(s);

                        // 第一步：设置 JavaScript 是否可用，如果存在 JavaScript，则必须设置为可用
                        WebSettings webSettings = synonym_webview.getSettings();
                        webSettings.setJavaScriptEnabled(true);

                        // 第二步：设置 WebView 是否支持使用屏幕控件或手势进行缩放
                        webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
                        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                        webSettings.setSupportZoom(true);// 设置出现缩放工具
                        webSettings.setBuiltInZoomControls(true);
                        webSettings.setDisplayZoomControls(false);// 隐藏默认的webview缩放按钮
                        // 第三步：设置 WebView 是否使用缓存
                        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                        // 第四步：设置在 WebView 内部是否允许访问文件
                        webSettings.setAllowFileAccess(true);
                        // 第五步：设置 JavaScript 是否可以打开窗口
                        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                        // 第六步：设置是否自动加载图片
                        webSettings.setLoadsImagesAutomatically(true);// 加载图片
                        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式要与你的数据中的一致。
                        String data = "<!DOCTYPE html>\n" +
                                "<html>\n" +
                                "\t<head>\n" +
                                "\t\t<meta charset=\"utf-8\">\n" +
                                "\t\t<meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1, user-scalable=no, width=device-width\">\n" +
                                "\t\t<title></title>\n" +
                                "\t\t<body>\n" + nowword.getDetailHtml() +
                                "<body></html>";

                        String newData = Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                        synonym_webview.loadData(newData, "text/html; charset=utf-8", "base64");
                    }
                }
                tongyici_tv.setText(mf);
                tongyici_ll.setVisibility(View.VISIBLE);

                // Only the "more;" tail is greyed and underlined. For "a;b;c;more;" the span runs
                // from 6 to 11, the end of the text.
                if (tongyici_tv.getText().toString().indexOf("more;") > 0) {
                    SpannableString ss = new SpannableString(tongyici_tv.getText().toString());
                    //颜色
                    int start = tongyici_tv.getText().toString().indexOf("more;");
                    int end = tongyici_tv.getText().toString().length();
                    ss.setSpan(new ForegroundColorSpan(Color.DKGRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //下划线
                    ss.setSpan(new UnderlineSpan(), start, end, 0);
                    tongyici_tv.setText(ss);
                }
            }
        } else {
            // On this branch the synonyms are shown as HTML. When a discrimination exists
            // (analysisCount above 0), an underlined coloured prompt is appended, and tapping the
            // row fetches the discrimination into a dialog through similarHandler.
            if (!"".equals(nowword.getSynonyms()) || nowword.analysisCount > 0) {
                tongyici_ll.setVisibility(View.VISIBLE);
                if (!"".equals(nowword.getSynonyms())) {
                    tongyici_tv.setText(Html.fromHtml(nowword.getSynonyms()));
                }
                if (nowword.analysisCount > 0) {
                    String m = nowword.getSynonyms() + "<u><font color=\"#303F9F\">(查看辨析)</font></u>";
                    tongyici_tv.setText(Html.fromHtml(m));
                }

            }
        }

        // Similar words come as groups separated by "##", each "partOfSpeech|detail", with detail
        // lines split by "\r\n". The summary is the trimmed text before "<i>" on up to three
        // lines, each followed by "; ". For example, "n.|cat<i>x\r\ndog<i>y" gives part "n." and
        // summary "cat; dog; ".
        if (myuser.isLoaded) {
            if (nowword.getSimilarWords() != null && nowword.getSimilarWords().length() > 0) {
                String[] similars = nowword.getSimilarWords().split("##");
                for (String similar : similars) {
                    WordMeaning wm = new WordMeaning();
                    wm.setPartOfSpeech(similar.split("\\|")[0]);
                    wm.setDetail(similar.split("\\|")[1]);
                    String modify = "";
                    wm.setSummary(modify);
                    String[] tmps = wm.getDetail().split("\r\n");
                    // 最多取前三行释义作为摘要
                    for (int i = 0; i < tmps.length && i != 3; i++) {
                        int index = tmps[i].indexOf("<i>");
                        modify = tmps[i].substring(0, index);
                        modify = modify.trim();
                        wm.setSummary(wm.getSummary() + modify + "; ");
                    }
                    nowword.getWordMeanings().add(wm);
                }

            }


            // The first group fills row one: summary, then part of speech and ";more;", with grey
            // underline from the first occurrence of the part of speech to the end. For summary
            // "cat; dog; " and part "n." the text is "cat; dog; n.;more;" and the span starts at
            // 10.
            if (nowword.getSimilarWords() != null && nowword.getWordMeanings().size() > 0) {
                String meaningText = "";
                meaningText = meaningText + nowword.getWordMeanings().get(0).getSummary();
                meaningText = meaningText + nowword.getWordMeanings().get(0).getPartOfSpeech() + ";more;";

                tongleici_tv.setText(meaningText);
                tongleici_ll.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString(tongleici_tv.getText().toString());
                //颜色
                int start1 = tongleici_tv.getText().toString().indexOf(nowword.getWordMeanings().get(0).getPartOfSpeech());
                int end1 = tongleici_tv.getText().toString().length();
                ss.setSpan(new ForegroundColorSpan(Color.DKGRAY), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //下划线
                ss.setSpan(new UnderlineSpan(), start1, end1, 0);
                tongleici_tv.setText(ss);
                // Each detail line becomes its text before "<i>" in a bold span, followed by the
                // rest of the line, and lines are joined with "<br>". The result replaces the
                // group's detail and is what the web view shows.
                String[] detailLines = nowword.getWordMeanings().get(0).getDetail().split("\r\n");
                String modify2 = "";
                String detail = "";
                for (int i = 0; i < detailLines.length; i++) {
                    int index2 = detailLines[i].indexOf("<i>");
                    modify2 = "<span style='font-weight:bold;font-size:16px'>" + detailLines[i].substring(0, index2) + "</span>";
                    modify2 += detailLines[i].substring(index2, detailLines[i].length());
                    detailLines[i] = modify2;
                    detail += detailLines[i] + "<br>";
                }
                nowword.getWordMeanings().get(0).setDetail(detail);
                // 第一步：设置 JavaScript 是否可用，如果存在 JavaScript，则必须设置为可用
                WebSettings webSettings = tongleici_webview.getSettings();
                webSettings.setJavaScriptEnabled(true);

                // 第二步：设置 WebView 是否支持使用屏幕控件或手势进行缩放
                webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
                webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                webSettings.setSupportZoom(true);// 设置出现缩放工具
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);// 隐藏默认的webview缩放按钮
                // 第三步：设置 WebView 是否使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                // 第四步：设置在 WebView 内部是否允许访问文件
                webSettings.setAllowFileAccess(true);
                // 第五步：设置 JavaScript 是否可以打开窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // 第六步：设置是否自动加载图片
                webSettings.setLoadsImagesAutomatically(true);// 加载图片
                webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式要与你的数据中的一致。
                String data = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "\t<head>\n" +
                        "\t\t<meta charset=\"utf-8\">\n" +
                        "\t\t<meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1, user-scalable=no, width=device-width\">\n" +
                        "\t\t<title></title>\n" +
                        "\t\t<body>\n" + nowword.getWordMeanings().get(0).getDetail() +
                        "<body></html>";

                String newData = Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                tongleici_webview.loadData(newData, "text/html; charset=utf-8", "base64");
            }
            // The second group gets the same treatment in the second row and web view; this branch
            // gives no web view to a third group.
            if (nowword.getSimilarWords() != null && nowword.getWordMeanings().size() > 1) {
                String meaningText = "";
                meaningText = meaningText + nowword.getWordMeanings().get(1).getSummary();
                meaningText = meaningText + nowword.getWordMeanings().get(1).getPartOfSpeech() + ";more;";
                tongleici_tv2.setText(meaningText);
                tongleici_ll2.setVisibility(View.VISIBLE);
                SpannableString ss = new SpannableString(tongleici_tv2.getText().toString());
                //颜色
                int start1 = tongleici_tv2.getText().toString().indexOf(nowword.getWordMeanings().get(1).getPartOfSpeech());
                int end1 = tongleici_tv2.getText().toString().length();
                ss.setSpan(new ForegroundColorSpan(Color.DKGRAY), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //下划线
                ss.setSpan(new UnderlineSpan(), start1, end1, 0);
                tongleici_tv2.setText(ss);
                String[] detailLines = nowword.getWordMeanings().get(1).getDetail().split("\r\n");
                String modify2 = "";
                String detail = "";
                for (int i = 0; i < detailLines.length; i++) {
                    int index2 = detailLines[i].indexOf("<i>");
                    modify2 = "<span style='font-weight:bold;font-size:16px'>" + detailLines[i].substring(0, index2) + "</span>";
                    modify2 += detailLines[i].substring(index2, detailLines[i].length());
                    detailLines[i] = modify2;
                    detail += detailLines[i] + "<br>";
                }
                nowword.getWordMeanings().get(1).setDetail(detail);
                // 第一步：设置 JavaScript 是否可用，如果存在 JavaScript，则必须设置为可用
                WebSettings webSettings = tongleici_webview2.getSettings();
                webSettings.setJavaScriptEnabled(true);

                // 第二步：设置 WebView 是否支持使用屏幕控件或手势进行缩放
                webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
                webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
                webSettings.setSupportZoom(true);// 设置出现缩放工具
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);// 隐藏默认的webview缩放按钮
                // 第三步：设置 WebView 是否使用缓存
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                // 第四步：设置在 WebView 内部是否允许访问文件
                webSettings.setAllowFileAccess(true);
                // 第五步：设置 JavaScript 是否可以打开窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // 第六步：设置是否自动加载图片
                webSettings.setLoadsImagesAutomatically(true);// 加载图片
                webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式要与你的数据中的一致。
                String data = "<!DOCTYPE html>\n" +
                        "<html>\n" +
                        "\t<head>\n" +
                        "\t\t<meta charset=\"utf-8\">\n" +
                        "\t\t<meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1, user-scalable=no, width=device-width\">\n" +
                        "\t\t<title></title>\n" +
                        "\t\t<body>\n" + nowword.getWordMeanings().get(1).getDetail() +
                        "<body></html>";

                String newData = Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
                tongleici_webview2.loadData(newData, "text/html; charset=utf-8", "base64");
            }

        } else {
            // Without myuser.isLoaded all three group rows start hidden, and up to three are shown
            // with a tap prompt, but only when the word has a positive similarGroupId. Tapping a
            // row requests the group from the server.
            tongleici_ll.setVisibility(View.GONE);
            tongleici_ll2.setVisibility(View.GONE);
            tongleici_ll3.setVisibility(View.GONE);
            if (!"".equals(nowword.getSimilarWords()) && nowword.similarGroupId > 0) {
                String[] similars = nowword.getSimilarWords().split("##");
                if (similars.length > 0) {
                    tongleici_ll.setVisibility(View.VISIBLE);
                    String m = similars[0] + "<u><font color=\"#303F9F\">(点击查看)</font></u>";
                    tongleici_tv.setText(Html.fromHtml(m));
                }
                if (similars.length > 1) {
                    tongleici_ll2.setVisibility(View.VISIBLE);
                    String m = similars[1] + "<u><font color=\"#303F9F\">(点击查看)</font></u>";
                    tongleici_tv2.setText(Html.fromHtml(m));
                }
                if (similars.length > 2) {
                    tongleici_ll3.setVisibility(View.VISIBLE);
                    String m = similars[2] + "<u><font color=\"#303F9F\">(点击查看)</font></u>";
                    tongleici_tv3.setText(Html.fromHtml(m));
                }
            }

        }
        // Each remaining note section is made visible only when its text is non-empty;
        // discrimination, translation word, mnemonic and spelling are rendered as HTML, while
        // collocation and forms are shown as plain text.
        if (nowword.getDiscrimination() != null && nowword.getDiscrimination().length() > 0) {
            bianxi_tv.setText(Html.fromHtml(nowword.getDiscrimination()));
            bianxi_ll.setVisibility(View.VISIBLE);
        }
        if (nowword.getCollocation() != null && nowword.getCollocation().length() > 0) {
            dapei_tv.setText(nowword.getCollocation());
            dapei_ll.setVisibility(View.VISIBLE);
        }
        if (nowword.getTranslationWord() != null && nowword.getTranslationWord().length() > 0) {
            fanyici_tv.setText(UiUtil.fromHtml(nowword.getTranslationWord()));
            fanyici_ll.setVisibility(View.VISIBLE);
        }
        if (nowword.getMnemonic() != null && nowword.getMnemonic().length() > 0) {
            zhuji_tv.setText(UiUtil.fromHtml(nowword.getMnemonic()));
            zhuji_ll.setVisibility(View.VISIBLE);
        }
        if (nowword.getPinyin() != null && nowword.getPinyin().length() > 0) {
            pinxie_tv.setText(UiUtil.fromHtml(nowword.getPinyin()));
            pinxie_ll.setVisibility(View.VISIBLE);
        }
        if (nowword.forms != null && nowword.forms.length() > 0) {
            forms_tv.setText(nowword.forms);
            forms_ll.setVisibility(View.VISIBLE);
        }
        // Only "1" counts as favourited; null or any other value shows the outline icon, matching
        // what the favourite handlers write.
        if (nowword.getFavorite() != null && nowword.getFavorite().equals("1")) {
            sc_iv.setImageResource(R.mipmap.shoucang3);
        } else {
            sc_iv.setImageResource(R.mipmap.shoucang4);
        }

        // The adapter is set last, so an early return above for an offline handler leaves this
        // list without an adapter.
        listview.setAdapter(new SentenceAdapter(getContext(), pageIndices));
        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Light status-bar text and no navigation-bar handling for this page.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarDarkFont(false);
        bar.navigationBarEnable(false);
        bar.init();
    }

    /**
     * Sets the title counter and copies the saved star, read and practice counts from their text
     * fields into the numbers, but only while the number is still 0, so a value already raised in
     * this session is not overwritten. A non-numeric text makes parseInt throw
     * NumberFormatException.
     */
    @Override
    public void initView() {
        title_tv.setText("单词趣背" + (_index+1) + "/" + wordArrayList.size());
        if (nowword.getStarText() != null && nowword.getStar() == 0) {
            nowword.setStar(Integer.parseInt(nowword.getStarText()));
        }
        if (nowword.getReadText() != null && nowword.getReadCount() == 0) {
            nowword.setReadCount(Integer.parseInt(nowword.getReadText()));
        }
        if (nowword.getPracticeText() != null && nowword.getPracticeState() == 0) {
            nowword.setPracticeState(Integer.parseInt(nowword.getPracticeText()));
        }
        refreshStar();
    }

    /**
     * initView, initData, setListener and setUserVisibleHint all read the fields set here.
     * wordIndex is the index into wordArrayList; pagePosition becomes pos, which drives autoplay
     * and the next-page button.
     */
    public void load(List<PageRecord> wordArrayList, int wordIndex, int pagePosition, ViewPager viewPager) {
        this.wordArrayList = wordArrayList;
        _index = wordIndex;
        pos = pagePosition;
        // The word is read from the list at once, so wordIndex must be within range when load is
        // called.
        nowword = this.wordArrayList.get(_index);
        pviewPager = viewPager;
    }

    /**
     * Caches the four views of one sentence row; the adapter stores it in the row's tag so
     * recycled rows skip the findViewById calls.
     */
    public static class SentenceViewHolder {
        public TextView textView;
        public TextView subTextView;
        public ImageView icon;
        public ImageView practiceIcon;

        public SentenceViewHolder(ImageView icon, ImageView practiceIcon, TextView textView, TextView subTextView) {
            super();
            this.textView = textView;
            this.subTextView = subTextView;
            this.icon = icon;
            this.practiceIcon = practiceIcon;
        }

    }

    /**
     * Binds SentenceItem rows: the sentence and its translation, a play icon shown only when audio
     * exists, and a practice icon that opens doSentence for that row.
     */
    public class SentenceAdapter extends BaseAdapter2<SentenceItem> {
        public SentenceAdapter(Context context, ArrayList<SentenceItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            //为了方便起见，直接在Adapter中实现ViewHolder模式。
            final SentenceViewHolder mHolder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.word_sentence_item, parent, false);
                //为了实现一个Item多个View显示，我们先要实现将一个item中若干个view包装成一个holder
                mHolder = new SentenceViewHolder(convertView.findViewById(R.id.iv), convertView.findViewById(R.id.lianxi_iv), convertView.findViewById(R.id.tv), convertView.findViewById(R.id.tv2));
                convertView.setTag(mHolder);
            } else {
                /*
                 *当且仅当view为空时才inflate加载，这样你就通过convertView重用了上一个Item的View。
                 *当需要inflate时，你记得还是要绑定当前Item中的View与ViewHolder。
                 * 当不需要inflate时，你直接getTag，干活就完了。
                 */
                mHolder = (SentenceViewHolder) convertView.getTag();
            }
            final SentenceItem item = this.list.get(position);
            mHolder.textView.setText(UiUtil.fromHtml(item.getSentence()));
            if (!TextUtils.isEmpty(item.getChinese())) {
                // A translation is parsed as HTML only when it contains "<"; plain text is set as
                // is. An empty translation leaves the view untouched.
                if (item.getChinese().contains("<")) {
                    mHolder.subTextView.setText(UiUtil.fromHtml(item.getChinese()));
                } else {
                    mHolder.subTextView.setText(item.getChinese());
                }
            }
            if (item.getAudio() == null) {
                mHolder.icon.setVisibility(View.GONE);
            } else {
                mHolder.icon.setVisibility(View.VISIBLE);
            }
            final SentenceViewHolder finalMHolder = mHolder;
            // Listeners are set again on every bind so a recycled row always acts on its current
            // item rather than the one it showed before.
            mHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.getAudio() != null) playSentence(finalMHolder.icon, item.getAudio());
                }
            });

            mHolder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playSentence(finalMHolder.icon, item.getAudio());
                }
            });
            mHolder.practiceIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSentence(item);
                }
            });
            return convertView;

        }


    }

    @Override
    public void setListener() {

        // Each tap on a pronunciation adds one star up to a cap of three (2 becomes 3, 3 stays 3),
        // redraws the stars and passes the shared list to the host. The new count is submitted
        // later, when the page is hidden.
        audio_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play0();
                int star = nowword.getStar();
                if (star < 3) {
                    nowword.setStar(star + 1);
                }

                refreshStar();
                onDetailBundleDataChangeListener.OnDetailDataChanged(wordArrayList);
            }
        });
        audio_iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                play1();
                int star = nowword.getStar();
                if (star < 3) {
                    nowword.setStar(star + 1);
                }

                refreshStar();
                onDetailBundleDataChangeListener.OnDetailDataChanged(wordArrayList);
            }
        });
        // Moves the pager to the next position after this page's own position.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pviewPager.setCurrentItem(pos + 1);
            }
        });

        // With myuser.isLoaded the synonym panel replaces the main scroll view, using the web view
        // that initData filled. Otherwise, when a discrimination exists, it is requested and shown
        // through similarHandler.
        tongyici_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myuser.isLoaded) {
                    main_scroll.setVisibility(View.GONE);
                    tongyici_show_tv.setText("同义词");
                    tongyici_show_ll.setVisibility(View.VISIBLE);
                    tongleici_show_ll.setVisibility(View.GONE);
                } else {

                    if (nowword.analysisCount > 0) {
                        ApiClient.getInstance(similarHandler).getWordSimilar(nowword.analysisCount);
                    }
                }

            }
        });


        // With myuser.isLoaded the first group's panel replaces the main view. Otherwise the group
        // is requested with m_groupitemindex set to 0, so similarHandler shows the first group of
        // the reply.
        tongleici_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myuser.isLoaded) {
                    main_scroll.setVisibility(View.GONE);
                    tongleici_show_tv.setText(nowword.getWordMeanings().get(0).getPartOfSpeech());
                    tongleici_show_ll.setVisibility(View.VISIBLE);
                    tongleici_show_ll2.setVisibility(View.GONE);
                    tongyici_show_ll.setVisibility(View.GONE);
                } else {
                    if (nowword.similarGroupId > 0) {
                        m_groupitemindex = 0;
                        ApiClient.getInstance(similarHandler).getWordGroup(nowword.similarGroupId);
                    }
                }

            }
        });
        // Each back button shows the main scroll view again and hides only its own panel.
        tlc_fh_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_scroll.setVisibility(View.VISIBLE);
                tongleici_show_ll.setVisibility(View.GONE);
            }
        });
        tongleici_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myuser.isLoaded) {
                    main_scroll.setVisibility(View.GONE);
                    tongleici_show_tv2.setText(nowword.getWordMeanings().get(1).getPartOfSpeech());
                    tongleici_show_ll2.setVisibility(View.VISIBLE);
                    tongleici_show_ll.setVisibility(View.GONE);
                    tongyici_show_ll.setVisibility(View.GONE);
                } else {
                    if (nowword.similarGroupId > 0) {
                        m_groupitemindex = 1;
                        ApiClient.getInstance(similarHandler).getWordGroup(nowword.similarGroupId);
                    }
                }

            }
        });
        tlc_fh_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_scroll.setVisibility(View.VISIBLE);
                tongleici_show_ll2.setVisibility(View.GONE);
            }
        });
        // The third row only requests group index 2 from the server; there is no local panel for
        // it.
        tongleici_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (nowword.similarGroupId > 0) {
                    m_groupitemindex = 2;
                    ApiClient.getInstance(similarHandler).getWordGroup(nowword.similarGroupId);
                }

            }
        });
        tyc_fh_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_scroll.setVisibility(View.VISIBLE);
                tongyici_show_ll.setVisibility(View.GONE);
            }
        });
        sentence_fh_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                main_scroll.setVisibility(View.VISIBLE);
                sentence_sv.setVisibility(View.GONE);
            }
        });
        // Tapping the image replays the same zoom animation that ImageLoadCallback runs when an
        // image finishes loading.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.small_to_big);
                iv.invalidate();
                animator.setTarget(iv);
                animator.start();

            }
        });

        // Toggles the favourite. A word marked "1" is removed, and any other non-null value is
        // added; a null favourite does nothing. The request's handler updates the flag and icon
        // only after the reply, so the icon changes after the server answers, not when tapped.
        rt_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiClient client;
                if (nowword.getFavorite() != null) {
                    if (nowword.getFavorite().equals("1")) {
                        if (myuser.isLoaded) {
                            client = ApiClient.getInstance(removefavHandler);
                            client.removeFavorite(AppPrefs.getUserId(MyApplication.getInstance()), nowword.getBookId(), nowword.getWordKey());
                        } else {
                            client = ApiClient.getInstance(removefavHandler);
                            // Guests remove a favorite through addWord with -1 and add one with
                            // the unit id. The id must parse as an integer.
                            client.addWord(myuser.pageIndex, nowword.getWordKey(), -1);

                        }
                    } else {
                        // With myuser.isLoaded the add uses the user id, book and word key.
                        // Otherwise addWord uses the page index, the word key and the parsed unit
                        // id.
                        if (myuser.isLoaded) {
                            client = ApiClient.getInstance(favHandler);
                            client.addFavorite(AppPrefs.getUserId(MyApplication.getInstance()), nowword.getBookId(), nowword.getWordKey());
                        } else {
                            client = ApiClient.getInstance(favHandler);
                            client.addWord(myuser.pageIndex, nowword.getWordKey(), Integer.parseInt(nowword.getUnitId()));

                        }
                    }

                }
            }
        });
        lf_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sentence_sv.getVisibility() == View.VISIBLE) {

                    main_scroll.setVisibility(View.VISIBLE);
                    sentence_sv.setVisibility(View.GONE);
                } else {

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });

        // Empties every slot and resets its colour. options and ifWriteList are set by doSentence,
        // so this expects an exercise to have been built.
        clear_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < options.length; i++) {
                    ifWriteList.set(i, false);
                    TextView textView = (TextView) iflowlayout.getChildAt(i);
                    textView.setText("  ");
                    textView.setTextColor(getResources().getColor(R.color.exercisetextColor));
                }
            }
        });
        // Shows the full sentence as a hint for 3000 ms, then hides it; the Handler is bound to
        // the looper of the thread that handles the click.
        word_ts_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tish_tv.setVisibility(View.VISIBLE);
                tish_tv.setText(tishi);
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tish_tv.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        });
    }


    /**
     * Does nothing on completion.
     */
    public static class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    }

    /**
     * Plays the first pronunciation on the shared static player. A new player is created when
     * there is none; otherwise the existing one is reset, which returns it to the idle state where
     * a new data source can be set. The source is chosen like the image: the offline handler or
     * the remote folder when myuser.isLoaded is true, otherwise the cache file or its proxied URL.
     * The icon is animated once playback starts and set back when it completes.
     */
    public void play0() {

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                if (myuser.isLoaded) {
                    // When an offline handler exists, it plays the clip and this method returns,
                    // leaving the new player without a source; the next call takes the reset
                    // branch.
                    if (nowword.getOfflineHandler() != null) {
                        nowword.getOfflineHandler().handleFirstAudio();
                        return;
                    }
                    mediaPlayer.setDataSource("http://media.example/upload/word/mp3/" + nowword.getFirstAudio());

                } else {
                    String audioUrl = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getFirstAudio();
                    File file = new File(audioUrl);
                    if (!file.exists()) {

                        //不存在下载
                        audioUrl = nowword.audioUrl + "&filename=" + nowword.getFirstAudio();
                        audioUrl = MyApplication.getProxy().getProxyUrl(audioUrl);
                    }
                    mediaPlayer.setDataSource(audioUrl);
                }

                // Preparation is asynchronous, so a network source does not block the UI thread;
                // playback begins in onPrepared.
                mediaPlayer.prepareAsync();

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        audio_iv_1.setImageResource(R.mipmap.nan_gif);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audio_iv_1.setImageResource(R.mipmap.nan);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mediaPlayer.reset();
            try {
                if (!myuser.isLoaded) {
                    String audioUrl = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getFirstAudio();
                    File file = new File(audioUrl);
                    if (!file.exists()) {
                        //不存在下载

                        audioUrl = nowword.audioUrl + "&filename=" + nowword.getFirstAudio();
                        audioUrl = MyApplication.getProxy().getProxyUrl(audioUrl);
                    }
                    mediaPlayer.setDataSource(audioUrl);
                } else {
                    if (nowword.getOfflineHandler() != null) {
                        nowword.getOfflineHandler().handleFirstAudio();
                        return;
                    }
                    mediaPlayer.setDataSource("http://media.example/upload/word/mp3/" + nowword.getFirstAudio());
                }


            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();

                    audio_iv_1.setImageResource(R.mipmap.nan_gif);

                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    audio_iv_1.setImageResource(R.mipmap.nan);
                }
            });
        }

    }

    /**
     * Same flow as play0 for the second pronunciation, using mediaPlayer2, audioUrl2 as the proxy
     * base and the second icon pair.
     */
    public void play1() {

        if (mediaPlayer2 == null) {
            mediaPlayer2 = new MediaPlayer();
            mediaPlayer2.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                if (myuser.isLoaded) {
                    if (nowword.getOfflineHandler() != null) {
                        nowword.getOfflineHandler().handleSecondAudio();
                        return;
                    }
                    mediaPlayer2.setDataSource("http://media.example/upload/word/mp3/" + nowword.getSecondAudio());
                } else {
                    String audioUrl = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getSecondAudio();
                    File file = new File(audioUrl);
                    if (!file.exists()) {
                        //不存在下载
                        audioUrl = nowword.audioUrl2 + "&filename=" + nowword.getSecondAudio();
                        audioUrl = MyApplication.getProxy().getProxyUrl(audioUrl);
                    }
                    mediaPlayer2.setDataSource(audioUrl);
                }
                mediaPlayer2.prepareAsync();
                mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        audio_iv_2.setImageResource(R.mipmap.nv_gif);
                    }
                });
                mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audio_iv_2.setImageResource(R.mipmap.nv);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mediaPlayer2.reset();
            try {
                if (!myuser.isLoaded) {
                    String audioUrl = MyApplication.cacheDir + myuser.pageIndex + "_" + nowword.getSecondAudio();
                    File file = new File(audioUrl);
                    if (!file.exists()) {
                        //不存在下载
                        audioUrl = nowword.audioUrl2 + "&filename=" + nowword.getSecondAudio();
                        audioUrl = MyApplication.getProxy().getProxyUrl(audioUrl);
                    }
                    mediaPlayer2.setDataSource(audioUrl);
                } else {
                    if (nowword.getOfflineHandler() != null) {
                        nowword.getOfflineHandler().handleSecondAudio();
                        return;
                    }
                    mediaPlayer2.setDataSource("http://media.example/upload/word/mp3/" + nowword.getSecondAudio());
                }


            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            mediaPlayer2.prepareAsync();
            // On reuse the animated icon is set as soon as preparation starts, not only when
            // playback begins.
            audio_iv_2.setImageResource(R.mipmap.nv_gif);
            mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    audio_iv_2.setImageResource(R.mipmap.nv_gif);
                }
            });
            mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    audio_iv_2.setImageResource(R.mipmap.nv);
                }
            });
        }

    }

    /**
     * Plays one sentence's audio on this page's own player. Every known row icon is reset to the
     * idle image first, so at most the newest row shows the playing icon. Reusing the player
     * resets the previous clip, which stops it.
     */
    public void playSentence(ImageView imageView, String url) {
        if (!imageViews.contains(imageView)) {
            imageViews.add(imageView);
        }
        for (ImageView iv : imageViews) {
            iv.setImageResource(R.mipmap.role_play0);
        }
        if (mediaPlayer3 == null) {
            mediaPlayer3 = new MediaPlayer();
            mediaPlayer3.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer3.setDataSource(url);
                mediaPlayer3.prepareAsync();

                mediaPlayer3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        imageView.setImageResource(R.mipmap.icon_play);
                    }
                });
                mediaPlayer3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        imageView.setImageResource(R.mipmap.role_play0);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mediaPlayer3.reset();
            try {
                mediaPlayer3.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer3.prepareAsync();
            mediaPlayer3.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    imageView.setImageResource(R.mipmap.icon_play);
                }
            });
            mediaPlayer3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imageView.setImageResource(R.mipmap.role_play0);
                }
            });
        }

    }

    /**
     * mediaPlayer and mediaPlayer2 are static, so destroying any page releases the players other
     * pages use as well. Setting them to null makes the next play0 or play1 create a fresh one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer3 != null) mediaPlayer3.release();
        if (mediaPlayer != null) mediaPlayer.release();
        if (mediaPlayer2 != null) mediaPlayer2.release();
        mediaPlayer = mediaPlayer2 = null;
    }

    /**
     * Only success does anything: a loaded image plays the zoom animation on the ImageView field
     * iv.
     */
    public class ImageLoadCallback implements Callback.ProgressCallback<Drawable> {


        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }


        @Override
        public void onSuccess(Drawable drawable) {
            // 图片加载成功后播放放大动画
            Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.small_to_big);
            iv.invalidate();
            animator.setTarget(iv);
            animator.start();
        }


        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }


        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }


        @Override
        public void onFinished() {
        }
    }

    /**
     * Implemented by the host activity, which receives the whole shared list after a favourite or
     * star change.
     */
    public interface OnDetailDataChangeListener {
        void OnDetailDataChanged(List<PageRecord> wordArrayList);

    }

    /**
     * Fills the first one, two or three star images for counts 1 to 3. A count of 0, or any other
     * value, changes no image.
     */
    public void refreshStar() {
        int star = nowword.getStar();
        switch (star) {
            case 1:
                stiv1.setImageResource(R.mipmap.star_1);
                break;
            case 2:
                stiv1.setImageResource(R.mipmap.star_1);
                stiv2.setImageResource(R.mipmap.star_1);
                break;
            case 3:
                stiv1.setImageResource(R.mipmap.star_1);
                stiv2.setImageResource(R.mipmap.star_1);
                stiv3.setImageResource(R.mipmap.star_1);
                break;
        }
    }

    /**
     * Only logs the title when the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.d("WordDetailFragment", title_tv.getText() + "");
            //fragment显示时执行的操作
        }
    }

    /**
     * Both resizes are posted so they run once the views have layout parameters. Each view is set
     * to a quarter of the screen height, for example 480 px on a 1920 px screen.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 视频区域高度取屏幕尺寸的四分之一
        videoView.post(new Runnable() {
            @Override
            public void run() {
                int height = MyApplication.getInstance().screenHeight / 4;
                ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                layoutParams.height = height;
                videoView.setLayoutParams(layoutParams);
            }
        });
        iv.post(new Runnable() {
            @Override
            public void run() {
                int height = MyApplication.getInstance().screenHeight / 4;
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                layoutParams.height = height;
                iv.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * When visible at a position above 0, it waits 500 ms and then autoplays like initData does
     * for page 0, showing the video controller if the video area is on screen. Every other call,
     * including becoming visible at position 0, hides the controller, pauses the video and saves a
     * raised star count.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && pos > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    //fragment显示时执行的操作
                    if (wordArrayList != null) {
                        if (nowword.getFirstAudio() != null && !nowword.getFirstAudio().equals("")) {
                            play0();
                        } else {
                            audio_iv_1.setVisibility(View.GONE);
                            if (nowword.getSecondAudio() != null && !nowword.getSecondAudio().equals("")) {
                                play1();
                            } else {
                                audio_iv_2.setVisibility(View.GONE);
                            }
                        }
                        if (nowword.getSecondAudio() == null || nowword.getSecondAudio().equals("")) {
                            audio_iv_2.setVisibility(View.GONE);
                        }


                        if (nowword.getVideoName() != null && !nowword.getVideoName().equals("")) {
                            if (controller != null && video_ll.isShown()) {

                                controller.show();
                            }
                        }

                    }
                }
            }, 500);
        } else {
            //fragment隐藏时执行的操作
            if (controller != null) {
                controller.hide();
            }
            if (videoView != null && videoView.isPlaying()) {
                videoView.pause();
            }
            // A missing star text counts as 0, so any star earned on this page is treated as new.
            if (nowword.getStarText() == null) {
                nowword.setStarText("0");
            }
            // Only an increase is saved. For example, text "1" and count 3 store "3" and submit 3,
            // while count 2 against text "3" submits nothing.
            if (nowword.getStar() != Integer.parseInt(nowword.getStarText())) {

                if (nowword.getStar() > Integer.parseInt(nowword.getStarText())) {
                    nowword.setStarText(nowword.getStar() + "");

                    // The whole shared list is serialized before the submit, so
                    // UiUtil.wordListJson already holds the new star count.
                    UiUtil.wordListJson = JsonHelper.toJson(wordArrayList);
                    if (myuser.isLoaded) {
                        // With myuser.isLoaded the star count goes through submitTask1 with user,
                        // book, unit and word key; otherwise submitExampleScore sends the unit,
                        // word key, example id and the new star text.
                        ApiClient.getInstance(null).submitTask1(AppPrefs.getUserId(MyApplication.getInstance()), nowword.getBookId(), nowword.getUnitId(), nowword.getWordKey(), nowword.getStar() + "");
                    } else {
                        ApiClient.getInstance(null).submitExampleScore(nowword.getUnitId(), nowword.getWordKey(), nowword.exampleId + "", nowword.getStarText());
                    }
                }

            }
        }
    }

}
