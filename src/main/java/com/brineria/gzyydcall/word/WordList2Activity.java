/*
 * Shows the words of one book unit as a list split into four tabs, lets the user pick a subset,
 * and starts practice screens with the chosen words. onCreate reads the book, unit and title from
 * the intent and asks ApiClient for words, and the reply arrives on wordsHandler. That handler
 * either builds PageRecord objects from positional JSON rows (what 131) or takes a ready list
 * (what 3) and then asks for exercises, whose reply arrives on exerciseHandler. Both paths end in
 * initWordLists, which sorts the words into three level buckets, fills the tab counts and shows
 * the full list. The tab, selection and button listeners share nowArrayList, tempArrayList and
 * if_show_select. Every hand-off to another screen goes through UiUtil.wordListJson, which
 * onResume reads back to rebuild the lists.
 */
package com.brineria.gzyydcall.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.view.ListViewForScrollView;

import app.ui.course.UiUtil;
import app.ui.course.adapter.BaseAdapter2;
import app.api.remote.ApiClient;
import app.pagecache.model.PageRecord;
import app.storage.AppPrefs;
import dialog.generic.ToastHelper;
import app.common.json.JsonHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_word_list2)
public class WordList2Activity extends BaseActivity {

    @ViewInject(R.id.title_tv)
    public TextView title_tv;

    @ViewInject(R.id.right_ll)
    public LinearLayout right_ll;

    @ViewInject(R.id.listview)
    public ListViewForScrollView listview;

    @ViewInject(R.id.left_ll)
    public LinearLayout left_ll;

    @ViewInject(R.id.tp_tv1)
    public TextView tp_tv1;

    @ViewInject(R.id.tp_tv2)
    public TextView tp_tv2;

    @ViewInject(R.id.tp_tv3)
    public TextView tp_tv3;

    @ViewInject(R.id.tp_tv4)
    public TextView tp_tv4;

    /**
     * Holds the three launch buttons; changeList hides it when the chosen tab has no words.
     */
    @ViewInject(R.id.bt_rl)
    public RelativeLayout bt_rl;

    @ViewInject(R.id.bt1)
    public Button bt1;

    @ViewInject(R.id.bt2)
    public Button bt2;

    @ViewInject(R.id.bt3)
    public Button bt3;

    @ViewInject(R.id.right_tv)
    public TextView right_tv;

    /**
     * Confirm bar shown only while selection mode is on; xc_bt inside it applies the selection.
     */
    @ViewInject(R.id.xc_rl)
    public RelativeLayout xc_rl;

    @ViewInject(R.id.xc_bt)
    public TextView xc_bt;

    @ViewInject(R.id.jbgl_tv)
    private TextView jbgl_tv;

    /**
     * Panel opened by jbgl_tv and closed by close_tv; nothing else in this class changes it.
     */
    @ViewInject(R.id.jiangbei_rl)
    private RelativeLayout jiangbei_rl;

    @ViewInject(R.id.close_bt)
    private TextView close_tv;

    /**
     * Built once in onCreate and shared by every row's image binding in WordListAdapter.
     */
    private ImageOptions imageOptions ;

    /**
     * True while selection mode is on; WordListAdapter reads it to show check marks and to decide
     * whether a row tap toggles selection or opens the word.
     */
    private Boolean if_show_select = false ;

    /**
     * In selection mode this is a copy of the current tab's list, and after a confirmed selection
     * it is the chosen subset. While it has items, the three launch buttons send it instead of
     * nowArrayList.
     */
    public ArrayList<PageRecord> tempArrayList ;

    /**
     * Scratch list that xc_bt fills with the selected records; it is created on the first selected
     * word.
     */
    public ArrayList<PageRecord> tempArrayList2 ;

    /**
     * List shown outside selection mode. Each assignment makes a new ArrayList copy of a tab list
     * while the PageRecord objects stay shared, so a selected flag set on a record is seen in
     * every list that holds it.
     */
    public ArrayList<PageRecord> nowArrayList ;

    /**
     * Tab index from 0 to 3: 0 is the full list, and 1 to 3 map to wordArrayList0 to
     * wordArrayList2.
     */
    private int now_tap_index = 0 ;

    /**
     * Buckets filled by initWordLists: 0 holds words with neither speak nor write, 1 speak only, 2
     * both. They stay null until the first build, which changeList uses as its ready check.
     */
    public ArrayList<PageRecord> wordArrayList0 ;
    public ArrayList<PageRecord> wordArrayList1 ;
    public ArrayList<PageRecord> wordArrayList2 ;

    private String book_id ;

    private String unit_id ;

    private WordListAdapter listViewAdapter ;

    /**
     * Full word list for the unit, replaced by each reply and in onResume.
     */
    public ArrayList<PageRecord> wordArrayList ;

    /**
     * Number of exercises, either summed per row while parsing JSON rows or taken as the size of
     * the exercise reply; bt3 passes it on only when it is above zero.
     */
    public int exerciseTotal;

    @Override
    public void initImmersionBar() {
        // titleBar keeps the toolbar clear of the status bar, and dark status-bar font keeps the
        // icons readable on a light bar.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.titleBar(R.id.toolbar);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Corners are rounded by 5dp and scaling uses FIT_CENTER; the launcher icon is shown while
        // loading and when loading fails.
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5)) //设置圆角半径dp,如果需要圆形图片, 设置为高和宽的最小值/2.
                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLoadingDrawableId(R.mipmap.ic_launcher)
                .setFailureDrawableId(R.mipmap.ic_launcher)
                .build();
        title_tv.setText("单词趣背");
        right_ll.setVisibility(View.VISIBLE);
        right_tv.setText("选词");
        // Both lists exist before any reply, so the launch buttons' size checks never meet null
        // even when tapped early.
        nowArrayList = new ArrayList<>() ;
        tempArrayList = new ArrayList<>() ;
        Intent intent = getIntent() ;
        // The two ids are passed unchanged to the requests and copied onto each parsed record.
        book_id = intent.getStringExtra("book_id");
        unit_id = intent.getStringExtra("unit_id");
        String unit_name = intent.getStringExtra("unit_name") ;
        // A missing or empty unit name keeps the fixed title set above.
        if (unit_name!=null&&!unit_name.equals("")) {
            title_tv.setText(unit_name);
        }

        // Reset before the request; the reply handlers set it again.
        exerciseTotal = 0;
        // 刷新列表中的内容信息
        if (myuser.isLoaded) {
            // myuser.isLoaded picks the request here, and later also decides how phonetics are
            // bracketed and how row images are loaded; either reply arrives on wordsHandler.
            ApiClient.getInstance(wordsHandler).getQnWords(AppPrefs.getUserId(this), book_id, unit_id) ;
        } else {
            ApiClient.getInstance(wordsHandler).getWordList(unit_id, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds every list from the JSON held in UiUtil.wordListJson. The buttons store the list
        // handed to the next screen there, so after returning, the "all" tab shows that list,
        // which may be a selected subset. An empty value leaves the lists untouched.
        String json = UiUtil.wordListJson;
        if (!TextUtils.isEmpty(json)) {
            wordArrayList = JsonHelper.parseArray(json, PageRecord.class);
            // initWordLists also shows the full list and highlights the first tab.
            initWordLists(wordArrayList);
        }
    }

    /**
     * Only wires listeners; the lists they read are filled later by the handlers, so most of them
     * check for or tolerate missing data.
     */
    @Override
    public void setListener() {
        super.setListener();
        // Each launch button sends tempArrayList when it has items and nowArrayList otherwise. The
        // list travels as JSON in UiUtil.wordListJson, not in the intent.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent i = new Intent(WordList2Activity.this, WordOrderPlayActivity.class);
                    UiUtil.wordListJson = JsonHelper.toJson(tempArrayList.size() > 0 ?tempArrayList :nowArrayList);
                    startActivity(i);
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Opens WordActivity2 at the first word of the chosen list.
                    Intent i = new Intent(WordList2Activity.this, WordActivity2.class) ;
                    Bundle bundle2 = new Bundle();
                    UiUtil.wordListJson = JsonHelper.toJson(tempArrayList.size() > 0 ?tempArrayList :nowArrayList);
                    bundle2.putInt("_position", 0);
                    i.putExtras(bundle2);
                    startActivity(i);
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent i = new Intent(WordList2Activity.this, WordLRActivity.class);
                UiUtil.wordListJson = JsonHelper.toJson(tempArrayList.size() > 0 ?tempArrayList :nowArrayList);
                // A total of zero is sent as an empty string rather than "0"; a total of 12 is
                // sent as "12".
                if (exerciseTotal > 0) {
                    UiUtil.exerciseCount = exerciseTotal + "";
                } else {
                    UiUtil.exerciseCount = "";
                }
                    startActivity(i);
            }
        });
        // Each tab label calls changeList with its index, then gives itself the light background
        // and the other three white.
        tp_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeList(0);
                tp_tv1.setBackgroundResource(R.color.light_bg);
                tp_tv2.setBackgroundResource(R.color.white);
                tp_tv3.setBackgroundResource(R.color.white);
                tp_tv4.setBackgroundResource(R.color.white);
            }
        });
        tp_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeList(1);
                tp_tv1.setBackgroundResource(R.color.white);
                tp_tv2.setBackgroundResource(R.color.light_bg);
                tp_tv3.setBackgroundResource(R.color.white);
                tp_tv4.setBackgroundResource(R.color.white);
            }
        });
        tp_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeList(2);
                tp_tv1.setBackgroundResource(R.color.white);
                tp_tv2.setBackgroundResource(R.color.white);
                tp_tv3.setBackgroundResource(R.color.light_bg);
                tp_tv4.setBackgroundResource(R.color.white);
            }
        });
        tp_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeList(3);
                tp_tv1.setBackgroundResource(R.color.white);
                tp_tv2.setBackgroundResource(R.color.white);
                tp_tv3.setBackgroundResource(R.color.white);
                tp_tv4.setBackgroundResource(R.color.light_bg);
            }
        });

        // jbgl_tv and close_tv only show and hide the jiangbei_rl panel.
        jbgl_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiangbei_rl.setVisibility(View.VISIBLE);
            }
        });

        close_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiangbei_rl.setVisibility(View.GONE);
            }
        });

        // Toggles selection mode. Every record's selected flag is cleared first in both
        // directions, so each session starts with nothing checked. Entering copies the current tab
        // into tempArrayList and shows that copy; leaving empties tempArrayList so the buttons
        // fall back to nowArrayList, which is rebuilt from the tab.
        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any words arrive there is nothing to select.
                if (wordArrayList == null) {
                    return;
                }
                for (int i = 0; i < wordArrayList.size(); i++) {
                    wordArrayList.get(i).setSelected(null);
                }
                if (!if_show_select) {
                    right_tv.setText("取消");
                    if_show_select = true ;
                    xc_rl.setVisibility(View.VISIBLE);
                    if (now_tap_index == 0) {
                        tempArrayList = new ArrayList(wordArrayList);
                    } else if (now_tap_index == 1) {
                        tempArrayList = new ArrayList(wordArrayList0);
                    } else if (now_tap_index == 2) {
                        tempArrayList = new ArrayList(wordArrayList1);
                    } else if (now_tap_index == 3) {
                        tempArrayList = new ArrayList(wordArrayList2);
                    }
                    // A new adapter is built because the list object itself changed, not just its
                    // contents.
                    listViewAdapter = new WordListAdapter(getBaseContext(), tempArrayList);
                } else {
                    if (tempArrayList != null && tempArrayList.size() > 0) {
                        tempArrayList.clear();
                    }
                    right_tv.setText("选词");
                    if_show_select = false ;
                    xc_rl.setVisibility(View.GONE);
                    if (now_tap_index == 0) {
                        nowArrayList = new ArrayList(wordArrayList);
                    } else if (now_tap_index == 1) {
                        nowArrayList = new ArrayList(wordArrayList0);
                    } else if (now_tap_index == 2) {
                        nowArrayList = new ArrayList(wordArrayList1);
                    } else if (now_tap_index == 3) {
                        nowArrayList = new ArrayList(wordArrayList2);
                    }
                    listViewAdapter = new WordListAdapter(getBaseContext(), nowArrayList);
                }

                listview.setAdapter(listViewAdapter);
            }
        });
        // Applies the selection: records whose flag is true are gathered in list order into
        // tempArrayList2, and a null flag counts as unselected. Either way selection mode ends and
        // the confirm bar hides.
        xc_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing reuses the list left by an earlier confirm instead of making a new one.
                if (tempArrayList2 != null && tempArrayList2.size() > 0){
                    tempArrayList2.clear();
                }
                for (int i = 0; i < tempArrayList.size(); i++) {
                    if (tempArrayList.get(i).isSelected() != null && tempArrayList.get(i).isSelected()) {
                        if (tempArrayList2 == null) {
                            tempArrayList2 = new ArrayList<>();
                        }
                        tempArrayList2.add(tempArrayList.get(i));
                    }
                }

                // With at least one pick, tempArrayList becomes the subset and is shown, so the
                // buttons send only it; with none, the tab's full list is shown again. Checking 2
                // of 10 words shows those 2, and checking none restores all 10.
                if (tempArrayList2 != null && tempArrayList2.size() > 0) {
                    tempArrayList = tempArrayList2 ;
                    listViewAdapter = new WordListAdapter(getBaseContext(), tempArrayList2);
                } else {
                    if (now_tap_index == 0) {
                        nowArrayList = new ArrayList(wordArrayList);
                    } else if (now_tap_index == 1) {
                        nowArrayList = new ArrayList(wordArrayList0);
                    } else if (now_tap_index == 2) {
                        nowArrayList = new ArrayList(wordArrayList1);
                    } else if (now_tap_index == 3) {
                        nowArrayList = new ArrayList(wordArrayList2);
                    }
                    listViewAdapter = new WordListAdapter(getBaseContext(), nowArrayList);
                }
                listview.setAdapter(listViewAdapter);

                xc_rl.setVisibility(View.GONE);
                right_tv.setText("选词");
                if_show_select = false ;

            }
        });
        // The left header area closes the screen.
        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Switching tabs always leaves selection mode and discards any selection. Until the tab lists
     * are built from the unit's words, a tab does nothing.
     */
    private void changeList(int now_tap_index) {
        if (wordArrayList0 == null) {
            return;
        }
        this.now_tap_index = now_tap_index;
        // Clearing the flags across wordArrayList reaches every bucket, because the buckets hold
        // the same record objects. wordArrayList is set whenever wordArrayList0 is, since
        // initWordLists always receives that field.
        for (int i = 0; i < wordArrayList.size(); i++) {
            wordArrayList.get(i).setSelected(null);
        }
        if (tempArrayList.size() > 0) {
            tempArrayList.clear();
        }
        xc_rl.setVisibility(View.GONE);
        if_show_select = false ;
        right_tv.setText("选词");
        // right_tv is hidden first and shown again below only when the tab has words.
        right_tv.setVisibility(View.GONE);
        if (this.now_tap_index == 0) {
            nowArrayList = new ArrayList(wordArrayList);
        } else if (this.now_tap_index == 1) {
            nowArrayList = new ArrayList(wordArrayList0);
        } else if (this.now_tap_index == 2) {
            nowArrayList = new ArrayList(wordArrayList1);
        } else if (this.now_tap_index == 3) {
            nowArrayList = new ArrayList(wordArrayList2);
        }
        // A tab with 0 words hides both bt_rl and right_tv, so it offers neither selection nor
        // launch; a tab with 1 word shows both.
        if (nowArrayList != null && nowArrayList.size() != 0) {
            bt_rl.setVisibility(View.VISIBLE);
            right_tv.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
            bt_rl.setVisibility(View.GONE);
        }
        listViewAdapter = new WordListAdapter(getBaseContext(), nowArrayList);
        listview.setAdapter(listViewAdapter);
    }

    /**
     * Runs on the main looper so the lists and views can be changed directly. Handles what 3 (a
     * ready list of records) and what 131 (raw word rows); any other code shows a toast saying no
     * words were received.
     */
    public Handler wordsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                switch(msg.what) {
                    case 3:
                        // Exercises are requested only when words came back. The lists are built
                        // in exerciseHandler, not here, so nothing is shown until that reply
                        // arrives.
                        wordArrayList = (ArrayList<PageRecord>) msg.obj ;
                        // With an empty list no exercise request is sent and initWordLists is not
                        // called, so the screen keeps what it showed.
                        if (wordArrayList.size() > 0) {
                            ApiClient.getInstance(exerciseHandler).getExercise(AppPrefs.getUserId(WordList2Activity.this), book_id, unit_id);
                        }
                        break ;
                    case 131:
                        // 解析接口返回的单词数组，每个单词带有自己的练习题数组
                        JSONArray words = (JSONArray) msg.obj;
                        // A null array skips the rebuild and leaves the previous lists in place.
                        if (words != null) {
                            // The total and the list start fresh so rows from an earlier reply
                            // don't carry over.
                            exerciseTotal = 0;
                            wordArrayList = new ArrayList<>();
                            for (int i = 0; i < words.length(); i++) {
                                PageRecord record = new PageRecord();
                                // Each row is a positional JSONArray; the opt getters return the
                                // given default, "" or 0, for a missing or mistyped column instead
                                // of throwing.
                                JSONArray row = words.optJSONArray(i);
                                // Column 0, the word id, becomes the record id and also tags each
                                // of the word's exercises.
                                int wordId = row.optInt(0, 0);
                                String word = row.optString(1, "");
                                String meaning = row.optString(2, "");
                                String phonetic = row.optString(3, "");
                                String pronunciation = row.optString(4, "");
                                String stage = row.optString(5, "");
                                row.optString(6, "");
                                String example = row.optString(7, "");
                                row.optString(8, "");
                                String sentenceTranslation = row.optString(9, "");
                                String root = row.optString(10, "");
                                String phrase = row.optString(11, "");
                                row.optString(12, "");
                                row.optString(13, "");
                                String usAudioName = row.optString(14, "");
                                String ukAudioName = row.optString(15, "");
                                row.optString(16, "");
                                String imageName = row.optString(17, "");
                                String synonym = row.optString(18, "");
                                String antonym = row.optString(19, "");
                                String tip = row.optString(20, "");
                                String symbol = row.optString(21, "");
                                String sentence = row.optString(22, "");
                                String detail = row.optString(23, "");
                                String remark = row.optString(24, "");
                                String sentenceAudio = row.optString(25, "");
                                String sentenceEn = row.optString(26, "");
                                String exampleAudio = row.optString(27, "");
                                String unitName = row.optString(28, "");
                                int unitOrder = row.optInt(29, 0);
                                int orderIndex = row.optInt(30, 0);
                                int learnedCount = row.optInt(31, 0);
                                // Any positive count becomes 1, and zero or negative values stay
                                // as they are: 7 gives 1, 0 gives 0, and -1 gives -1.
                                int learned = learnedCount > 0 ? 1 : learnedCount;
                                row.optInt(32, 0);
                                int speakLevel = row.optInt(33, 0);
                                row.optInt(34, 0);
                                int writeLevel = row.optInt(35, 0);
                                row.optInt(36, 0);
                                row.optInt(37, 0);
                                row.optInt(38, 0);
                                row.optInt(39, 0);
                                row.optInt(40, 0);
                                int readLevel = row.optInt(41, 0);
                                // Each element here is a positional array for one exercise, and
                                // each one adds 1 to exerciseTotal.
                                JSONArray refRows = row.optJSONArray(42);
                                row.optString(43, "");
                                int flags = row.optInt(44, 0);
                                ArrayList<PageRecord.PageRef> refs = new ArrayList<>();
                                for (int j = 0; j < refRows.length(); j++) {
                                    JSONArray refRow = refRows.optJSONArray(j);
                                    // Exercise rows are read by position in the same way as word
                                    // rows.
                                    int refId = refRow.optInt(0, 0);
                                    int refType = refRow.optInt(1, 0);
                                    refRow.optString(2, "");
                                    String question = refRow.optString(3, "");
                                    String answer = refRow.optString(4, "");
                                    String explain = refRow.optString(5, "");
                                    String options = refRow.optString(6, "");
                                    String analysis = refRow.optString(7, "");
                                    String translation = refRow.optString(8, "");
                                    String questionExtra = refRow.optString(9, "");
                                    refRow.optString(10, "");
                                    // Type 4 rewrites red font tags as '@' ... '$' markers, so
                                    // '<font color="red">go</font>' becomes "@go$". Its question
                                    // is joined to the extra field with '^', and "&nbsp;" in that
                                    // extra part becomes '#'.
                                    if (refType == 4) {
                                        answer = answer.replace("<font color=\"red\">", "@").replace("</font>", "$");
                                        question = question + "^" + questionExtra.replace("<font color=\"red\">", "@").replace("</font>", "$")
                                                .replace("&nbsp;", "#");
                                    } else if (refType == 5) {
                                        // Type 5 answers turn "##" into CRLF line breaks, so
                                        // "a##b" becomes "a\r\nb".
                                        answer = answer.replace("##", "\r\n");
                                    }
                                    PageRecord.PageRef ref = new PageRecord.PageRef();
                                    // Ids and the type are stored as strings, and the index is the
                                    // exercise's 0-based position within this word's list.
                                    ref.setId(String.valueOf(refId));
                                    ref.setWordId(String.valueOf(wordId));
                                    ref.setType(String.valueOf(refType));
                                    ref.setQuestion(question);
                                    ref.setAnswer(answer);
                                    ref.setOptions(options);
                                    ref.setAnalysis(analysis);
                                    ref.setIndex(String.valueOf(j));
                                    ref.explain = explain;
                                    ref.hint = translation;
                                    refs.add(ref);
                                    exerciseTotal++;
                                }
                                // The book and unit ids come from the intent, not from the row.
                                record.setBookId(book_id);
                                record.setUnitId(unit_id);
                                record.setWordId(String.valueOf(wordId));
                                record.setId(String.valueOf(wordId));
                                record.setWord(word);
                                record.setPhonetic(phonetic);
                                record.setPronunciation(pronunciation);
                                record.stage = stage;
                                record.example = example;
                                record.setSentenceTranslation(sentenceTranslation);
                                record.setRoot(root);
                                record.phrase = phrase;
                                record.setAudioUs(usAudioName);
                                record.setAudioUk(ukAudioName);
                                record.setImageName(imageName);
                                record.setSymbol(symbol);
                                record.setSentenceAudio(sentenceAudio);
                                record.setSentenceEn(sentenceEn);
                                record.setExampleAudio(exampleAudio);
                                // The row names its media files; the pages add "&filename=" + name to this base.
                                record.imageUrl = record.audioUrl = record.audioUrl2 = record.sentenceAudioNames = record.sentenceProxyUrl = "http://media.example/upload/word/file?dir=word";
                                record.setUnitName(unitName);
                                record.unitOrder = unitOrder;
                                record.orderIndex = orderIndex;
                                // 标记位：1、2、4 各对应一个 "1"/"0" 标记
                                if ((flags & 1) > 0) {
                                    record.setCollectFlag("1");
                                } else {
                                    record.setCollectFlag("0");
                                }
                                if ((flags & 2) > 0) {
                                    record.setErrorFlag("1");
                                } else {
                                    record.setErrorFlag("0");
                                }
                                if ((flags & 4) > 0) {
                                    record.setNewFlag("1");
                                } else {
                                    record.setNewFlag("0");
                                }
                                // Order matters: "|" and "<br>" are stripped, then CRLF becomes
                                // "<br>", and only then "##" becomes CRLF, so the new breaks are
                                // not turned into "<br>". For example, "a|b##c" becomes "ab##c"
                                // and then "ab\r\nc".
                                String sentenceText = sentence.replace("|", "").replace("<br>", "");
                                // Backslashes are removed only when the text contains "repeat";
                                // other sentences keep them.
                                if (sentenceText.contains("repeat")) {
                                    sentenceText = sentenceText.replace("\\", "");
                                }
                                record.setSentence(sentenceText.replace("\r\n", "<br>").replace("##", "\r\n"));
                                record.setDetail(detail.replace("##", "\r\n"));
                                record.remark = remark.replace("##", "\r\n");
                                // Synonyms get the same four-step rewrite as the sentence, and the
                                // result also decides kind below.
                                String synonymText = synonym.replace("|", "").replace("<br>", "").replace("\r\n", "<br>")
                                        .replace("##", "\r\n");
                                record.setSynonym(synonymText);
                                record.setAntonym(antonym.replace("##", "\r\n"));
                                record.tip = tip.replace("##", "\r\n");
                                record.setReadLevel(String.valueOf(readLevel));
                                record.setReadLevelValue(readLevel);
                                record.setSpeakLevel(String.valueOf(speakLevel));
                                record.setSpeakLevelValue(speakLevel);
                                record.setWriteLevel(String.valueOf(writeLevel));
                                record.setWriteLevelValue(writeLevel);
                                record.setLearned(String.valueOf(learned));
                                // "|" in the meaning becomes CRLF here; initWordLists later strips
                                // "#" and turns "<br>" into two spaces.
                                record.setDisplayMeaning(meaning.replace("|", "\r\n"));
                                record.setPageRefs(refs);
                                // The kind depends on the synonyms after rewriting, so
                                // "abcdef" (6 chars) gives 3 and "abc" gives 2.
                                record.kind = synonymText.length() > 5 ? 3 : 2;
                                wordArrayList.add(record);
                            }
                            // An empty array builds no lists, so the screen keeps what it showed.
                            if (wordArrayList.size() > 0) {
                                initWordLists(wordArrayList);
                            }
                        }
                        break ;
                    default:
                        ToastHelper.show("未获取到单词！");
                        break;
                }
            }
        }
    };

    /**
     * Main-looper handler for the exercise reply requested in case 3; only what 5 is handled, and
     * any other code is ignored.
     */
    public Handler exerciseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null){
                switch(msg.what) {
                    case 5:
                        // A null or empty reply skips the matching but still reaches initWordLists
                        // below, so the words are shown with the exercises they already had.
                        if (msg.obj != null && ((ArrayList<?>) msg.obj).size() >0) {
                            ArrayList<PageRecord.PageRef> exerciseRefs = (ArrayList<PageRecord.PageRef>) msg.obj ;
                            // The total is the full reply size, which includes exercises whose
                            // word id matches no word.
                            exerciseTotal = exerciseRefs.size();
                            for(int i = 0 ; i <wordArrayList.size();i++){
                                ArrayList<PageRecord.PageRef> wordRefs = new ArrayList<>() ;
                                // Each word scans the whole reply, and its refs are replaced even
                                // when nothing matches. Words "7" and "9" with exercises for "7",
                                // "7" and "8" give word 7 two exercises, word 9 an empty list, and
                                // a total of 3.
                                for (int j = 0 ; j < exerciseTotal; j++){
                                    if (exerciseRefs.get(j).getWordId().equals(wordArrayList.get(i).getWordId())){
                                        wordRefs.add(exerciseRefs.get(j)) ;
                                    }
                                }
                                wordArrayList.get(i).setPageRefs(wordRefs);
                            }
                        }
                        initWordLists(wordArrayList);
                        break ;
                }
            }
        }
    };

    /**
     * Marks each record's speak and write state, sorts the records into the three buckets and
     * updates the tab labels and the shown list. Callers pass the current wordArrayList field,
     * after a reply or in onResume.
     */
    private void initWordLists(ArrayList<PageRecord> wordArrayList) {
        wordArrayList0 = new ArrayList();
        wordArrayList1 = new ArrayList();
        wordArrayList2 = new ArrayList();
        for (int i = 0; i < wordArrayList.size(); i++) {
            wordArrayList.get(i).setHasSpeak(true);
            wordArrayList.get(i).setHasWrite(true);
            // The meaning is read through the field at the same index; every caller passes that
            // field, so it is the same record.
            wordArrayList.get(i).setDisplayMeaning(this.wordArrayList.get(i).getDisplayMeaning().replaceAll("#", "").replaceAll("<br>", "  "));
            // Brackets are added around the phonetic only under the new API and only when it is
            // non-empty and not yet in brackets (a list rebuilt on return already has them).
            if (this.myuser.isLoaded && wordArrayList.get(i).getPhonetic() != null && !wordArrayList.get(i).getPhonetic().equals("") && !wordArrayList.get(i).getPhonetic().startsWith("[")) {
                wordArrayList.get(i).setPhonetic("[" + wordArrayList.get(i).getPhonetic() + "]");
            }
            // Any mode that is null or "0" gives neither speak nor write (bucket 0); all three
            // equal to 3 gives both (bucket 2); anything else gives speak only (bucket 1). Modes
            // "3","3","2" go to bucket 1 and "3","0","3" to bucket 0. Mode values that are neither
            // null nor "0" must parse as integers.
            if (wordArrayList.get(i).getModeA() == null || wordArrayList.get(i).getModeB() == null || wordArrayList.get(i).getModeC() == null ||
                    wordArrayList.get(i).getModeA().equals("0") || wordArrayList.get(i).getModeB().equals("0") || wordArrayList.get(i).getModeC().equals("0")) {
                wordArrayList.get(i).setHasSpeak(false);
                wordArrayList.get(i).setHasWrite(false);
            } else if (Integer.parseInt(wordArrayList.get(i).getModeA()) != 3 ||
                    Integer.parseInt(wordArrayList.get(i).getModeB()) != 3 ||
                    Integer.parseInt(wordArrayList.get(i).getModeC()) != 3) {
                wordArrayList.get(i).setHasWrite(false);
            }
            // Write is kept only when speak is, so write without speak never occurs and the else
            // branch collects exactly bucket 0.
            if (wordArrayList.get(i).getHasSpeak() && wordArrayList.get(i).getHasWrite()) {
                this.wordArrayList2.add(wordArrayList.get(i));
            } else if (wordArrayList.get(i).getHasSpeak() && !wordArrayList.get(i).getHasWrite()) {
                this.wordArrayList1.add(wordArrayList.get(i));
            } else {
                this.wordArrayList0.add(wordArrayList.get(i));
            }

            // These updates run on every pass, and after the last pass the labels hold the final
            // bucket sizes. With an empty list the loop body never runs, so the labels and adapter
            // stay as they were.
            this.tp_tv1.setText("全部" + wordArrayList.size());
            this.tp_tv2.setText("无钻" + this.wordArrayList0.size());
            this.tp_tv3.setText("单钻" + this.wordArrayList1.size());
            this.tp_tv4.setText("双钻" + this.wordArrayList2.size());

            // The adapter gets the passed list itself, while nowArrayList is a separate copy of
            // it.
            this.nowArrayList = new ArrayList(wordArrayList);
            this.listViewAdapter = new WordListAdapter(getBaseContext(), wordArrayList);
            this.listview.setAdapter(listViewAdapter);

            this.tp_tv1.setBackgroundResource(R.color.light_bg);
            this.tp_tv2.setBackgroundResource(R.color.white);
            this.tp_tv3.setBackgroundResource(R.color.white);
            this.tp_tv4.setBackgroundResource(R.color.white);
        }

    }

    /**
     * Holds the eight views of one row so a recycled row skips the findViewById lookups.
     */
    public static class WordViewHolder {
        public ImageView collectIcon;
        public ImageView image;
        public ImageView finishIcon;
        public ImageView doIcon;
        public TextView meaning;
        public TextView title;
        public ImageView selectIcon;
        public TextView subtitle;

        public WordViewHolder(ImageView image, TextView title, TextView subtitle, TextView meaning, ImageView doIcon, ImageView finishIcon, ImageView selectIcon, ImageView collectIcon) {
            this.image = image;
            this.title = title;
            this.subtitle = subtitle;
            this.meaning = meaning;
            this.doIcon = doIcon;
            this.finishIcon = finishIcon;
            this.selectIcon = selectIcon;
            this.collectIcon = collectIcon;
        }
    }

    /**
     * Being an inner class, it reads the activity's if_show_select, myuser and imageOptions and
     * can start activities; BaseAdapter2 supplies inflater and list.
     */
    public class WordListAdapter extends BaseAdapter2<PageRecord> {

        public WordListAdapter(Context context, ArrayList<PageRecord> items) {
            super(context, items);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it changes whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WordViewHolder holder;
            // New rows are inflated and tagged with their holder, and recycled rows take it back
            // from the tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.word_list_item4, parent, false);
                ImageView iv = convertView.findViewById(R.id.iv);
                TextView tv = convertView.findViewById(R.id.tv);
                TextView tv2 = convertView.findViewById(R.id.tv2);
                TextView tv3 = convertView.findViewById(R.id.tv3);
                ImageView doIcon = convertView.findViewById(R.id.do_iv);
                ImageView finishIcon = convertView.findViewById(R.id.finish_iv);
                ImageView selectIcon = convertView.findViewById(R.id.select_iv);
                ImageView collectIcon = convertView.findViewById(R.id.collect_iv);
                holder = new WordViewHolder(iv, tv, tv2, tv3, doIcon, finishIcon, selectIcon, collectIcon);
                convertView.setTag(holder);
            } else {
                holder = (WordViewHolder) convertView.getTag();
            }
            PageRecord model = this.list.get(position);
            holder.title.setText(model.getWord());
            holder.subtitle.setText(model.getPhonetic());
            holder.meaning.setText(model.getDisplayMeaning());
            if (!TextUtils.isEmpty(model.getImageName())) {
                // With myuser.isLoaded the image is loaded from the remote image path by name,
                // after releasing any image info the record holds. Otherwise a cache file named
                // from pageIndex and the image name is used when it exists, and a proxy URL made
                // from imageUrl plus "&filename=" and the name when it doesn't.
                if (myuser.isLoaded) {
                    if (model.getImageInfo() != null) {
                        model.getImageInfo().release();
                    }
                    x.image().bind(holder.image, "http://media.example/upload/word/img/" + model.getImageName(), imageOptions, null );
                } else {
                    String cacheFilePath = MyApplication.cacheDir + myuser.pageIndex + "_" + model.getImageName();
                    if (!new File(cacheFilePath).exists()) {
                        cacheFilePath = MyApplication.getProxy().getProxyUrl(model.imageUrl + "&filename=" + model.getImageName());
                    }
                    x.image().bind(holder.image, cacheFilePath, imageOptions, null );
                }
            }

            // Icons follow the buckets: bucket 0 hides both, bucket 1 shows only finishIcon, and
            // bucket 2 shows both.
            if (!model.getHasSpeak() && !model.getHasWrite()) {
                holder.doIcon.setVisibility(View.INVISIBLE);
                holder.finishIcon.setVisibility(View.INVISIBLE);
            } else if (model.getHasSpeak() && !model.getHasWrite()) {
                holder.doIcon.setVisibility(View.INVISIBLE);
                holder.finishIcon.setVisibility(View.VISIBLE);
            } else if (model.getHasSpeak() && model.getHasWrite()) {
                holder.doIcon.setVisibility(View.VISIBLE);
                holder.finishIcon.setVisibility(View.VISIBLE);
            }

            // Check marks appear only in selection mode, and a null flag shows the unselected
            // image.
            if (if_show_select != null && if_show_select) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                if (model.isSelected() != null && model.isSelected()) {
                    holder.selectIcon.setImageResource(R.mipmap.ionic);
                } else {
                    holder.selectIcon.setImageResource(R.mipmap.weixuanzhong);
                }
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            // The collect icon shows only when getCollected returns "1".
            if (model.getCollected() != null && model.getCollected().equals("1")) {
                holder.collectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.collectIcon.setVisibility(View.GONE);
            }
            // A new listener on each bind captures this row's model and position. In selection
            // mode a tap flips the flag, with null counting as false, and redraws; otherwise it
            // opens WordActivity2 at this position with the adapter's whole list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (if_show_select) {
                        model.setSelected(model.isSelected() == null || !model.isSelected());
                        notifyDataSetChanged();
                    } else {
                        Intent i = new Intent(WordList2Activity.this, WordActivity2.class);
                        Bundle bundle2 = new Bundle();
                        UiUtil.wordListJson = JsonHelper.toJson(list);
                        bundle2.putInt("_position", position);
                        i.putExtras(bundle2);
                        startActivity(i);
                    }
                }
            });
            return convertView;
        }
    }
}
