/*
 * Shows the words of one book unit in a list with four tabs, lets the user tick a subset, and
 * starts one of three study pages on the shown or ticked words. onCreate asks ApiClient for the
 * words. wordsHandler either turns a reply of positional JSON rows into PageRecord objects or, for
 * a non-empty ready list, first requests the exercises. Both paths end in initWordLists, which
 * sorts the words into three groups by their read, write and listen values and fills the tab
 * labels and adapter. The full list, the groups, nowArrayList and tempArrayList share the same
 * PageRecord objects, so a selection flag set through one is seen through all. Word lists pass to
 * the study pages as JSON in the static UiUtil.wordListJson, which onResume reads back to rebuild
 * the groups.
 */
package com.brineria.gzyydcall.word;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.view.ListViewForScrollView;

import com.gyf.immersionbar.ImmersionBar;
import dialog.generic.ToastHelper;
import app.storage.AppPrefs;
import app.api.remote.ApiClient;
import app.ui.course.UiUtil;
import app.common.json.JsonHelper;
import app.pagecache.model.PageRecord;
import app.ui.course.adapter.BaseAdapter2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_word_list)
public class WordListActivity extends BaseActivity {

    /**
     * Its adapter is replaced, not updated, whenever the shown list changes, so a fresh
     * WordListAdapter picks up the current list and selection mode.
     */
    @ViewInject(R.id.listview)
    public ListViewForScrollView listview;
    /**
     * Holds the three study buttons; changeList hides it when the chosen tab has no words.
     */
    @ViewInject(R.id.bt_rl)
    public RelativeLayout bt_rl;
    @ViewInject(R.id.bt1)
    public Button bt1;
    @ViewInject(R.id.bt2)
    public Button bt2;
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.left_ll)
    public LinearLayout left_ll;
    @ViewInject(R.id.right_ll)
    public LinearLayout right_ll;
    @ViewInject(R.id.right_tv)
    public TextView right_tv;
    /**
     * Tabs 1 to 4 show all words, then the zero, single and double diamond groups (wordArrayList0,
     * 1 and 2); each label carries its group size.
     */
    @ViewInject(R.id.tp_tv1)
    public TextView tp_tv1;
    @ViewInject(R.id.tp_tv2)
    public TextView tp_tv2;
    @ViewInject(R.id.tp_tv3)
    public TextView tp_tv3;
    @ViewInject(R.id.tp_tv4)
    public TextView tp_tv4;

    /**
     * Tapping it shows jiangbei_rl; close_tv hides it again.
     */
    @ViewInject(R.id.jbgl_tv)
    private TextView jbgl_tv;

    @ViewInject(R.id.jiangbei_rl)
    private RelativeLayout jiangbei_rl;

    @ViewInject(R.id.bt3)
    public Button bt3;

    /**
     * Confirms the ticked words; it sits in xc_rl, which is visible only in select mode.
     */
    @ViewInject(R.id.xc_bt)
    public TextView xc_bt;

    @ViewInject(R.id.xc_rl)
    public RelativeLayout xc_rl;

    @ViewInject(R.id.close_bt)
    private TextView close_tv;

    /**
     * Taken from the launching Intent, sent with every request and stamped onto the records built
     * from a 131 reply.
     */
    private String book_id,unit_id;
    /**
     * Words shown outside select mode, a copy of the current tab's group; the study buttons fall
     * back to it when tempArrayList is empty.
     */
    public ArrayList<PageRecord> nowArrayList;
    /**
     * Full word list of the unit. Its records are the same objects as those in the groups,
     * nowArrayList and tempArrayList, because those lists are built with the ArrayList copy
     * constructor, which copies references.
     */
    public ArrayList<PageRecord> wordArrayList;
    /**
     * Zero diamond group: words neither readable nor writable after initWordLists. It stays null
     * until initWordLists runs, and changeList checks for that.
     */
    public ArrayList<PageRecord> wordArrayList0;
    /**
     * Single diamond group: readable but not writable.
     */
    public ArrayList<PageRecord> wordArrayList1;
    /**
     * Double diamond group: readable and writable.
     */
    public ArrayList<PageRecord> wordArrayList2;
    /**
     * In select mode, a copy of the current group whose rows can be ticked; after a confirmed
     * selection, only the ticked words. When non-empty it takes priority over nowArrayList for the
     * study buttons.
     */
    public ArrayList<PageRecord> tempArrayList;
    /**
     * Scratch list that xc_bt fills with the ticked records.
     */
    public ArrayList<PageRecord> tempArrayList2;
    private WordListAdapter listViewAdapter;

    /**
     * Select mode flag, read by the adapter to show tick icons and by row taps to toggle a tick
     * instead of opening a word.
     */
    private Boolean if_show_select = false;
    /**
     * Chosen tab, 0 to 3: 0 is the full list, and 1 to 3 map to wordArrayList0 to wordArrayList2.
     */
    private int now_tap_index = 0;
    /**
     * Total exercise count, set from a 131 reply or an exercise reply; bt3 passes it on as a
     * string.
     */
    public int exerciseTotal;

    @Override
    public void initImmersionBar() {
        // titleBar pads the toolbar by the status bar height and statusBarDarkFont(true) draws the
        // status icons dark; init() applies the chained settings, so it must come last.
        ImmersionBar statusBarHelper =  ImmersionBar.with(WordListActivity.this);
        statusBarHelper.titleBar(R.id.toolbar);
        statusBarHelper.statusBarDarkFont(true);
        statusBarHelper.init();
    }

    @Override
    public void setListener() {
        super.setListener();

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WordListActivity.this, WordOrderPlayActivity.class);
                // Each study button serializes the ticked words if there are any, else the current
                // tab, into UiUtil.wordListJson before starting its page. onResume later parses
                // that same field back into wordArrayList, so returning from a page regroups
                // whatever the field holds then.
                UiUtil.wordListJson = JsonHelper.toJson(tempArrayList.size()>0?tempArrayList:nowArrayList);
                startActivity(intent);
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WordListActivity.this, WordActivity2.class);
                Bundle bundle = new Bundle();
                UiUtil.wordListJson = JsonHelper.toJson(tempArrayList.size()>0?tempArrayList:nowArrayList);
                // The extra _position is 0 here; row taps in the adapter pass the tapped index
                // instead.
                bundle.putInt("_position", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WordListActivity.this, WordLRActivity.class);
                UiUtil.wordListJson = JsonHelper.toJson(tempArrayList.size()>0?tempArrayList:nowArrayList);
                // exerciseCount is a string: 6 exercises give "6", and zero gives an empty string.
                if (exerciseTotal > 0) {
                    UiUtil.exerciseCount = exerciseTotal + "";
                } else {
                    UiUtil.exerciseCount = "";
                }
                startActivity(intent);
            }
        });

        tp_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves to this tab even when changeList returns early because the
                // groups do not exist yet.
                changeList(0);
                tp_tv1.setBackgroundResource(R.color.light_bg);
                tp_tv2.setBackgroundResource(R.color.white);
                tp_tv3.setBackgroundResource(R.color.white);
                tp_tv4.setBackgroundResource(R.color.white);

            }
        });

        tp_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeList(1);
                tp_tv1.setBackgroundResource(R.color.white);
                tp_tv2.setBackgroundResource(R.color.light_bg);
                tp_tv3.setBackgroundResource(R.color.white);
                tp_tv4.setBackgroundResource(R.color.white);
            }
        });

        tp_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeList(2);
                tp_tv1.setBackgroundResource(R.color.white);
                tp_tv2.setBackgroundResource(R.color.white);
                tp_tv3.setBackgroundResource(R.color.light_bg);
                tp_tv4.setBackgroundResource(R.color.white);
            }
        });

        tp_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeList(3);
                tp_tv1.setBackgroundResource(R.color.white);
                tp_tv2.setBackgroundResource(R.color.white);
                tp_tv3.setBackgroundResource(R.color.white);
                tp_tv4.setBackgroundResource(R.color.light_bg);
            }
        });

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

        right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any word list exists, the tap does nothing.
                if (wordArrayList == null) {
                    return;
                }
                // Clearing the flags on wordArrayList clears them in every list because all lists
                // share the same records, so ticks never carry across a mode change.
                for (int i = 0; i < wordArrayList.size(); i++) {
                    wordArrayList.get(i).setSelected(null);
                }
                // Entering select mode lists a copy of the current tab's group in tempArrayList.
                // Leaving it empties tempArrayList, so the study buttons fall back to
                // nowArrayList, which is rebuilt from the same group.
                if (!if_show_select) {
                    right_tv.setText("取消");
                    if_show_select = true;
                    xc_rl.setVisibility(View.VISIBLE);
                    if (now_tap_index == 0) {
                        tempArrayList = new ArrayList<>(wordArrayList);
                    } else if (now_tap_index == 1) {
                        tempArrayList = new ArrayList<>(wordArrayList0);
                    } else if (now_tap_index == 2) {
                        tempArrayList = new ArrayList<>(wordArrayList1);
                    } else if (now_tap_index == 3) {
                        tempArrayList = new ArrayList<>(wordArrayList2);
                    }
                    // A new adapter redraws every row with the current if_show_select, which shows
                    // or hides the tick icons.
                    listViewAdapter = new WordListAdapter(getBaseContext(),tempArrayList);
                } else {
                    if (tempArrayList != null && tempArrayList.size() > 0) {
                        tempArrayList.clear();
                    }
                    right_tv.setText("选词");
                    if_show_select = false;
                    xc_rl.setVisibility(View.GONE);
                    if (now_tap_index == 0) {
                        nowArrayList = new ArrayList<>(wordArrayList);
                    } else if (now_tap_index == 1) {
                        nowArrayList = new ArrayList<>(wordArrayList0);
                    } else if (now_tap_index == 2) {
                        nowArrayList = new ArrayList<>(wordArrayList1);
                    } else if (now_tap_index == 3) {
                        nowArrayList = new ArrayList<>(wordArrayList2);
                    }
                    listViewAdapter = new WordListAdapter(getBaseContext(),nowArrayList);
                }
                listview.setAdapter(listViewAdapter);
            }
        });

        xc_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied first so that ticks from an earlier confirm are not kept.
                if (tempArrayList2 != null && tempArrayList2.size() > 0) {
                    tempArrayList2.clear();
                }
                // Only records whose isSelected() is exactly true are kept, and null counts as
                // unticked; with 10 words and 3 ticked, 3 are collected.
                for (int i = 0; i < tempArrayList.size(); i++) {
                    if (tempArrayList.get(i).isSelected() != null && tempArrayList.get(i).isSelected()) {
                        if (tempArrayList2 == null) {
                            tempArrayList2 = new ArrayList<>();
                        }
                        tempArrayList2.add(tempArrayList.get(i));
                    }
                }
                if (tempArrayList2 != null && tempArrayList2.size() > 0) {
                    // From here tempArrayList and tempArrayList2 name one list object until
                    // right_tv replaces tempArrayList on entering select mode again; the study
                    // buttons now send only the ticked words.
                    tempArrayList = tempArrayList2;
                    listViewAdapter = new WordListAdapter(getBaseContext(),tempArrayList2);
                } else {
                    // With nothing ticked, the current tab is shown again in full.
                    if (now_tap_index == 0) {
                        nowArrayList = new ArrayList<>(wordArrayList);
                    } else if (now_tap_index == 1) {
                        nowArrayList = new ArrayList<>(wordArrayList0);
                    } else if (now_tap_index == 2) {
                        nowArrayList = new ArrayList<>(wordArrayList1);
                    } else if (now_tap_index == 3) {
                        nowArrayList = new ArrayList<>(wordArrayList2);
                    }
                    listViewAdapter = new WordListAdapter(getBaseContext(),nowArrayList);
                }
                listview.setAdapter(listViewAdapter);
                // Confirming always leaves select mode, with or without ticked words.
                xc_rl.setVisibility(View.GONE);
                right_tv.setText("选词");
                if_show_select = false;
            }
        });

        left_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title_tv.setText("单词趣背");
        right_ll.setVisibility(View.VISIBLE);
        right_tv.setText("选词");

        // Both lists start empty so that the study buttons' size() checks work before any words
        // arrive.
        nowArrayList = new ArrayList<>();
        tempArrayList = new ArrayList<>();

        Intent intent = getIntent();
        book_id = intent.getStringExtra("book_id");
        unit_id = intent.getStringExtra("unit_id");
        String unitName = intent.getStringExtra("unit_name");
        // A non-empty unit_name replaces the default title.
        if (unitName != null && !unitName.equals("")) {
            title_tv.setText(unitName);
        }
        exerciseTotal = 0;
        // Both requests report back on wordsHandler, as message 3 or 131.
        if (myuser.isLoaded) {
            ApiClient.getInstance(wordsHandler)
                    .getQnWords(AppPrefs.getUserId(WordListActivity.this),book_id,unit_id);
        } else {
            ApiClient.getInstance(wordsHandler)
                    .getWordList(unit_id,1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is shared with the study pages. When it holds JSON on resume, including the
        // first resume after onCreate, wordArrayList is rebuilt from it and regrouped, and a later
        // network reply replaces that list again.
        String words = UiUtil.wordListJson;
        if (words != null && !words.equals("")) {
            wordArrayList = JsonHelper.parseArray(words,PageRecord.class);
            initWordLists(wordArrayList);
        }
    }

    private void changeList(int index) {
        // The tab groups are built once the unit's words are in; until then a tab shows nothing new.
        if (wordArrayList0 == null) return;
        // Switching tabs ends select mode and drops all ticks, as leaving select mode with
        // right_tv does.
        now_tap_index = index;
        for (int i = 0; i < wordArrayList.size(); i++) {
            wordArrayList.get(i).setSelected(null);
        }
        if (tempArrayList.size() > 0) {
            tempArrayList.clear();
        }
        xc_rl.setVisibility(View.GONE);
        if_show_select = false;
        right_tv.setText("选词");
        // right_tv is hidden here and shown again below only when the chosen group has words.
        right_tv.setVisibility(View.GONE);
        if (now_tap_index == 0) {
            nowArrayList = new ArrayList<>(wordArrayList);
        } else if (now_tap_index == 1) {
            nowArrayList = new ArrayList<>(wordArrayList0);
        } else if (now_tap_index == 2) {
            nowArrayList = new ArrayList<>(wordArrayList1);
        } else if (now_tap_index == 3) {
            nowArrayList = new ArrayList<>(wordArrayList2);
        }
        // An empty group, such as a zero diamond tab with count 0, hides both the study buttons
        // and the select button.
        if (nowArrayList == null || nowArrayList.size() == 0) {
            right_tv.setVisibility(View.GONE);
            bt_rl.setVisibility(View.GONE);
        } else {
            bt_rl.setVisibility(View.VISIBLE);
            right_tv.setVisibility(View.VISIBLE);
        }
        // The adapter gets nowArrayList, so a row tap opens WordActivity2 on this group at the
        // tapped index.
        listViewAdapter = new WordListAdapter(getBaseContext(),nowArrayList);
        listview.setAdapter(listViewAdapter);
    }

    /**
     * The groups are rebuilt from scratch on each call, so a new reply or resume replaces the old
     * ones. The call shows the full list and highlights the first tab, but does not change
     * now_tap_index or if_show_select.
     */
    private void initWordLists(ArrayList<PageRecord> arrayList) {
        wordArrayList0 = new ArrayList<>();
        wordArrayList1 = new ArrayList<>();
        wordArrayList2 = new ArrayList<>();
        // Every caller in this class passes wordArrayList itself, so wordArrayList.get(i) below
        // reads the same record as arrayList.get(i).
        for (int i = 0; i < arrayList.size(); i++) {
            // Each word starts readable and writable; the checks below can only take these away.
            arrayList.get(i).setReadable(true);
            arrayList.get(i).setWritable(true);
            // For example, a text "a#b<br>c" becomes "ab  c".
            arrayList.get(i).setMeaningCn(wordArrayList.get(i).getText().replaceAll("#","").
                    replaceAll("<br>","  "));
            // Only when myuser.isLoaded, a non-empty US phonetic is wrapped in brackets: "ei"
            // becomes "[ei]". A value already starting with "[" is left as is, so repeated calls
            // never bracket it twice.
            if (myuser.isLoaded && arrayList.get(i).getPhoneticUs() != null &&
                    !arrayList.get(i).getPhoneticUs().equals("") && !arrayList.get(i).getPhoneticUs().startsWith("[")) {
                arrayList.get(i).setPhoneticUs("[" + arrayList.get(i).getPhoneticUs() + "]");
            }
            // A null or "0" in any of read, write or listen makes the word neither readable nor
            // writable. Otherwise all three must parse to 3 for the word to stay writable:
            // "3","3","3" keeps both, while "3","2","3" leaves it only readable. A non-numeric
            // value makes Integer.parseInt throw NumberFormatException.
            if (arrayList.get(i).getCanRead() == null || arrayList.get(i).getCanWrite() == null
                    || arrayList.get(i).getCanListen() == null || arrayList.get(i).getCanRead().equals("0")
                    || arrayList.get(i).getCanWrite().equals("0") || arrayList.get(i).getCanListen().equals("0")) {
                arrayList.get(i).setReadable(false);
                arrayList.get(i).setWritable(false);
            } else if (Integer.parseInt(arrayList.get(i).getCanRead()) != 3 || Integer.parseInt(arrayList.get(i).getCanWrite()) != 3
                    || Integer.parseInt(arrayList.get(i).getCanListen()) != 3) {
                arrayList.get(i).setWritable(false);
            }

            // Both true goes to the double diamond group, readable only to the single group, and
            // everything else to the zero group, so the three groups together hold each word once.
            if (arrayList.get(i).isReadable() && arrayList.get(i).isWritable()) {
                wordArrayList2.add(arrayList.get(i));
            } else if (arrayList.get(i).isReadable() && !arrayList.get(i).isWritable()) {
                wordArrayList1.add(arrayList.get(i));
            } else {
                wordArrayList0.add(arrayList.get(i));
            }
            // The labels, nowArrayList and the adapter are rewritten on each pass, so the last
            // word's pass decides them; with an empty list none of them change.
            tp_tv1.setText("全部" + arrayList.size());
            tp_tv2.setText("零钻石" + wordArrayList0.size());
            tp_tv3.setText("单钻石" + wordArrayList1.size());
            tp_tv4.setText("双钻石" + wordArrayList2.size());
            nowArrayList = new ArrayList<>(arrayList);
            // The adapter gets arrayList rather than the nowArrayList copy, but both hold the same
            // records in the same order.
            listViewAdapter = new WordListAdapter(getBaseContext(),arrayList);
            listview.setAdapter(listViewAdapter);

            tp_tv1.setBackgroundResource(R.color.light_bg);
            tp_tv2.setBackgroundResource(R.color.white);
            tp_tv3.setBackgroundResource(R.color.white);
            tp_tv4.setBackgroundResource(R.color.white);
        }
    }

    /**
     * Built on the main looper, so replies are handled on the UI thread, where views can be
     * changed.
     */
    public Handler wordsHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case 3:
                    // Tabs are filled only after the exercises arrive, because exerciseHandler
                    // calls initWordLists. An empty list stops here: no exercise request and no
                    // toast.
                    wordArrayList = (ArrayList<PageRecord>) msg.obj;
                    if (wordArrayList.size() > 0) {
                        ApiClient.getInstance(exerciseHandler)
                                .getExercise(AppPrefs.getUserId(WordListActivity.this), book_id, unit_id);
                    }
                    break;
                case 131:
                    // A null array returns without a toast; an empty one builds an empty list and
                    // skips initWordLists.
                    JSONArray jsonArray = (JSONArray)msg.obj;
                    if (jsonArray == null) return;
                    // Counts exercise rows over all words: words with 2, 0 and 4 rows give 6.
                    exerciseTotal = 0;
                    wordArrayList = new ArrayList<>();
                    for (int i = 0;i < jsonArray.length();i++) {
                        // Each row is a positional array; the number in each opt call is its slot,
                        // and a missing slot yields the given default.
                        PageRecord pageRecord = new PageRecord();
                        JSONArray jsonArray_ = jsonArray.optJSONArray(i);
                        // Wordbookid serves as the word id, the record id and the unit id of each
                        // of this word's exercises.
                        int Wordbookid = jsonArray_.optInt(0,0);
                        String EnglishWord = jsonArray_.optString(1,"");
                        String MeaningCN = jsonArray_.optString(2,"");
                        String PhoneticUS = jsonArray_.optString(3,"");
                        String PhoneticUK = jsonArray_.optString(4,"");
                        String _Stage = jsonArray_.optString(5,"");
                        String MeaningEN = jsonArray_.optString(6,"");
                        String MeaningS = jsonArray_.optString(7,"");
                        String SampleSentence = jsonArray_.optString(8,"");
                        String SentenceS = jsonArray_.optString(9,"");
                        String WordRoot = jsonArray_.optString(10,"");
                        String MemoryPhrase = jsonArray_.optString(11,"");
                        String MemoryPhraseS = jsonArray_.optString(12,"");
                        String MeaningPic = jsonArray_.optString(13,"");
                        String SoundUS = jsonArray_.optString(14,"");
                        String SoundUK = jsonArray_.optString(15,"");
                        String SoundDia = jsonArray_.optString(16,"");
                        String WordPic = jsonArray_.optString(17,"");
                        String ByS = jsonArray_.optString(18,"");
                        String ByA = jsonArray_.optString(19,"");
                        String MemoryTips = jsonArray_.optString(20,"");
                        String Symbol = jsonArray_.optString(21,"");
                        String WordDesc = jsonArray_.optString(22,"");
                        String UseMaterial = jsonArray_.optString(23,"");
                        String Memo = jsonArray_.optString(24,"");
                        String SoundSentence = jsonArray_.optString(25,"");
                        String SentenceE = jsonArray_.optString(26,"");
                        String SoundSentSE = jsonArray_.optString(27,"");
                        String UnitName = jsonArray_.optString(28,"");
                        int OrderID = jsonArray_.optInt(29,0);
                        int OrderIn = jsonArray_.optInt(30,0);
                        int WordNum = jsonArray_.optInt(31,0);
                        // Any positive count becomes 1, so 7 is stored by setFinished as "1",
                        // while 0 stays "0".
                        if (WordNum > 0) WordNum = 1;
                        int UnitTime = jsonArray_.optInt(32,0);
                        int Practical = jsonArray_.optInt(33,0);
                        int ProTimes = jsonArray_.optInt(34,0);
                        int Title = jsonArray_.optInt(35,0);
                        int SenPracti = jsonArray_.optInt(36,0);
                        int Ordering = jsonArray_.optInt(37,0);
                        int ReadAloud = jsonArray_.optInt(38,0);
                        int CanRead = jsonArray_.optInt(39,0);
                        int CanWrite = jsonArray_.optInt(40,0);
                        int Type = jsonArray_.optInt(41,0);
                        // Every row must carry an array at index 42, since exerciseRows.length() is called
                        // without a null check.
                        JSONArray exerciseRows = jsonArray_.optJSONArray(42);
                        String Reserved = jsonArray_.optString(43,"");
                        int flags = jsonArray_.optInt(44,0);

                        ArrayList<PageRecord.PageRef> exercises = new ArrayList<>();
                        for (int j = 0;j < exerciseRows.length();j++) {
                            JSONArray jsonArrayj = exerciseRows.optJSONArray(j);
                            int Wordrefid = jsonArrayj.optInt(0,0);
                            int Wordreftype = jsonArrayj.optInt(1,0);
                            String Wordrefname = jsonArrayj.optString(2,"");
                            String MeaningContent = jsonArrayj.optString(3,"");
                            String Translation = jsonArrayj.optString(4,"");
                            String Answer = jsonArrayj.optString(5,"");
                            String Sound = jsonArrayj.optString(6,"");
                            String Recite = jsonArrayj.optString(7,"");
                            String Explanation = jsonArrayj.optString(8,"");
                            String Remark = jsonArrayj.optString(9,"");
                            String SoundType = jsonArrayj.optString(10,"");

                            // Type 4: red font tags become "@" and "$" markers and "&nbsp;"
                            // becomes "#". The remark is appended after a "^" separator. A
                            // translation of `a <font color="red">b</font>` becomes "a @b$", and
                            // content "x" with remark "y" becomes "x^y".
                            if (Wordreftype == 4) {
                                Translation = Translation.replace("<font color=\"red\">", "@");
                                Translation = Translation.replace("</font>", "$");
                                MeaningContent += "^";
                                Remark = Remark.replace("<font color=\"red\">", "@");
                                Remark = Remark.replace("</font>", "$");
                                Remark = Remark.replace("&nbsp;","#");
                                MeaningContent +=  Remark;
                            } else if (Wordreftype == 5) {
                                // For type 5, "a##b" becomes "a", then CR LF, then "b".
                                Translation = Translation.replace("##","\r\n");
                            }

                            PageRecord.PageRef exercisesBeen = new PageRecord.PageRef();
                            exercisesBeen.setId(String.valueOf(Wordrefid));
                            exercisesBeen.setUnitId(String.valueOf(Wordbookid));
                            exercisesBeen.setType(String.valueOf(Wordreftype));
                            exercisesBeen.setContent(MeaningContent);
                            exercisesBeen.setTranslation(Translation);
                            exercisesBeen.setSubtitle(Sound);
                            exercisesBeen.setAudio(Recite);
                            // Position within this word's exercise list, starting at 0.
                            exercisesBeen.setIndex(String.valueOf(j));
                            exercisesBeen.explain = Answer;
                            exercisesBeen.hint = Explanation;
                            exercises.add(exercisesBeen);
                            exerciseTotal ++;
                        }

                        pageRecord.setBookId(book_id);
                        pageRecord.setUnitId(unit_id);
                        pageRecord.setWordId(String.valueOf(Wordbookid));
                        pageRecord.setRecordId(String.valueOf(Wordbookid));
                        pageRecord.setWord(EnglishWord);
                        pageRecord.setPhoneticUs(PhoneticUS);
                        pageRecord.setPhoneticUk(PhoneticUK);
                        pageRecord.stage = _Stage;
                        pageRecord.setMeaning(MeaningEN);
                        pageRecord.example = MeaningS;
                        pageRecord.setSentence(SampleSentence);
                        pageRecord.setSentenceTranslation(SentenceS);
                        pageRecord.setRoot(WordRoot);
                        pageRecord.phrase = MemoryPhrase;
                        pageRecord.setAudioUs(SoundUS);
                        pageRecord.setAudioUk(SoundUK);
                        pageRecord.setImageName(WordPic);
                        pageRecord.setExampleAudio(SoundSentSE);
                        pageRecord.setSymbol(Symbol);
                        pageRecord.setSentenceEn(SentenceE);
                        pageRecord.unitOrder = OrderID;
                        pageRecord.orderIndex = OrderIn;
                        pageRecord.setUnitName(UnitName);
                        pageRecord.setSentenceAudio(SoundSentence);
                        // The row names its media files; the pages add "&filename=" + name to this base.
                        pageRecord.imageUrl = pageRecord.audioUrl = pageRecord.audioUrl2 = pageRecord.sentenceAudioNames = pageRecord.sentenceProxyUrl = "http://media.example/upload/word/file?dir=word";

                        // Flag bits: 1 = collected, 2 = error, 4 = new. The diamond levels come from
                        // slots 33, 35 and 41 (setCountInt, setScoreInt, setDifficulty).
                        if ((flags & 1) > 0) {
                            // With flags 5 (binary 101) this branch and the new flag branch run,
                            // while the error flag stays "0".
                            pageRecord.setCollectFlag("1");
                        } else {
                            pageRecord.setCollectFlag("0");
                        }
                        if ((flags & 2) > 0) {
                            pageRecord.setErrorFlag("1");
                        } else {
                            pageRecord.setErrorFlag("0");
                        }
                        if ((flags & 4) > 0) {
                            pageRecord.setNewFlag("1");
                        } else {
                            pageRecord.setNewFlag("0");
                        }

                        // Order matters: old "<br>" tags are stripped, original CR LF breaks then
                        // become "<br>", and only after that does "##" become CR LF. So
                        // "a\r\nb##c" ends as "a<br>b" CR LF "c"; swapping the last two steps
                        // would turn the "##" breaks into "<br>" too.
                        String WordDesc_ = WordDesc.replace("|","");
                        WordDesc_ = WordDesc_.replace("<br>","");
                        // Backslashes are removed only when the text contains "repeat".
                        if (WordDesc_.contains("repeat")) {
                            WordDesc_ = WordDesc_.replace("\\","");
                        }
                        WordDesc_ = WordDesc_.replace("\r\n","<br>");
                        WordDesc_ = WordDesc_.replace("##","\r\n");
                        pageRecord.setExplain(WordDesc_);
                        pageRecord.setDetail(UseMaterial.replace("##","\r\n"));
                        pageRecord.remark = Memo.replace("##","\r\n");
                        // Synonyms go through the same steps as WordDesc, apart from the backslash
                        // rule.
                        String ByS_ = ByS.replace("|","");
                        ByS_ = ByS_.replace("<br>","");
                        ByS_ = ByS_.replace("\r\n","<br>");
                        ByS_ = ByS_.replace("##","\r\n");
                        pageRecord.setSynonym(ByS_);
                        pageRecord.setAntonym(ByA.replace("##","\r\n"));
                        pageRecord.tip = MemoryTips.replace("##","\r\n");
                        pageRecord.setDifficultyText(String.valueOf(Type));
                        pageRecord.setDifficulty(Type);
                        pageRecord.setCount(Practical + "");
                        pageRecord.setCountInt(Practical);
                        pageRecord.setScore(Title + "");
                        pageRecord.setScoreInt(Title);
                        pageRecord.setFinished(WordNum + "");
                        // For example, "x|y" becomes two lines.
                        pageRecord.setMeaningCn(MeaningCN.replace("|","\r\n"));

                        pageRecord.setExercises(exercises);
                        // Length is measured after the replacements, so an inserted "<br>" counts
                        // four characters: "big" gives kind 2, while "big" CR LF "huge", stored as
                        // "big<br>huge", gives kind 3.
                        if (ByS_.length() > 5) {
                            pageRecord.kind = 3;
                        } else {
                            pageRecord.kind = 2;
                        }

                        wordArrayList.add(pageRecord);
                    }
                    if (wordArrayList.size() > 0) {
                        initWordLists(wordArrayList);
                    }
                    break;
                default:
                    // Any message code other than 3 or 131 ends here, with a toast and no change
                    // to the list.
                    ToastHelper.show("未获取到单词！");
                    break;
            }
        }
    };

    /**
     * Adapter over one of the activity's lists; as an inner class it reads if_show_select and
     * starts activities directly.
     */
    public class WordListAdapter extends BaseAdapter2<PageRecord> {
        public WordListAdapter(Context mContext, ArrayList<PageRecord> list) {
            super(mContext, list);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and their child views cached in a ViewHolder kept as the tag;
            // recycled rows reuse it, so each shown state is set again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.word_list_item3,parent,false);
                TextView title = convertView.findViewById(R.id.tv);
                TextView subtitle = convertView.findViewById(R.id.tv2);
                TextView meaning = convertView.findViewById(R.id.tv3);
                ImageView doIcon = convertView.findViewById(R.id.do_iv);
                ImageView finishIcon = convertView.findViewById(R.id.finish_iv);
                ImageView selectIcon = convertView.findViewById(R.id.select_iv);
                ImageView collectIcon = convertView.findViewById(R.id.collect_iv);
                holder = new ViewHolder(title,subtitle,meaning,doIcon,finishIcon,selectIcon,collectIcon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PageRecord item = list.get(position);
            holder.title.setText(item.getWord());
            holder.subtitle.setText(item.getPhoneticUs());
            holder.meaning.setText(item.getText());
            // initWordLists never produces a record that is writable but not readable, so these
            // three branches cover every record it has prepared: zero diamond hides both icons,
            // single shows the finish icon, double shows both.
            if (!item.isReadable() && !item.isWritable()) {
                holder.doIcon.setVisibility(View.INVISIBLE);
                holder.finishIcon.setVisibility(View.INVISIBLE);
            } else if (item.isReadable() && !item.isWritable()) {
                holder.doIcon.setVisibility(View.INVISIBLE);
                holder.finishIcon.setVisibility(View.VISIBLE);
            } else if (item.isReadable() && item.isWritable()) {
                holder.doIcon.setVisibility(View.VISIBLE);
                holder.finishIcon.setVisibility(View.VISIBLE);
            }
            // if_show_select is a Boolean object, hence the null check.
            if (if_show_select != null && if_show_select) {
                holder.selectIcon.setVisibility(View.VISIBLE);
                if (item.isSelected() != null && item.isSelected()) {
                    holder.selectIcon.setImageResource(R.mipmap.ionic);

                } else {
                    holder.selectIcon.setImageResource(R.mipmap.weixuanzhong);
                }

            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            // Only the string "1" shows the collect icon; null or any other value hides it.
            if (item.getCollectFlag() != null && item.getCollectFlag().equals("1")) {
                holder.collectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.collectIcon.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap flips the tick, with null counting as unticked, and
                    // redraws the rows. Otherwise it opens WordActivity2 on this adapter's own
                    // list, so position indexes the list that was shown.
                    if (if_show_select) {
                        item.setSelected(item.isSelected() == null || !item.isSelected());
                        notifyDataSetChanged();
                    } else {
                        final Intent intent = new Intent(WordListActivity.this, WordActivity2.class);
                        Bundle bundle = new Bundle();
                        UiUtil.wordListJson = JsonHelper.toJson(list);

                        bundle.putInt("_position", position);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Cached child views of one row, kept as that row's tag.
     */
    public static class ViewHolder {
        TextView title;
        TextView subtitle;
        TextView meaning;
        ImageView doIcon;
        ImageView finishIcon;
        ImageView selectIcon;
        ImageView collectIcon;

        public ViewHolder(TextView title, TextView subtitle, TextView meaning,
                          ImageView doIcon, ImageView finishIcon, ImageView selectIcon, ImageView collectIcon) {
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
     * Main looper handler for the exercise reply, code 5; other codes are ignored without a toast.
     */
    public Handler exerciseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                case 5:
                    ArrayList<PageRecord.PageRef> list = (ArrayList<PageRecord.PageRef>)msg.obj;
                    if (list != null && list.size() > 0) {
                        exerciseTotal = list.size();
                        // The exercises reported by the server replace each word's list. Each word
                        // receives the entries whose unit id equals its getUnitKey(). When the
                        // list is null or empty, words keep their exercises and exerciseTotal
                        // keeps its earlier value.
                        for (int i = 0; i < wordArrayList.size(); i++) {
                            ArrayList<PageRecord.PageRef> wordExercises = new ArrayList<>();
                            // exerciseTotal is the full reply size, so entries that match no word
                            // are still counted: 12 entries of which 10 match give 12.
                            for (int j = 0;j < exerciseTotal;j++) {
                                if (list.get(j).getUnitId().equals(wordArrayList.get(i).getUnitKey())) {
                                    wordExercises.add(list.get(j));
                                }
                            }
                            wordArrayList.get(i).setExercises(wordExercises);
                        }
                    }
                    // Runs even when the reply is empty, so the groups and tabs are still built
                    // from the words of the case 3 reply.
                    initWordLists(wordArrayList);

                    break;
                default:
                    break;
            }
        }
    };

}
