/*
 * Loads a set of exercise questions, shows one page per question in a view pager, scores the
 * user's answers and shows a result panel with a numbered answer grid and, in mode 0, the submit
 * history. Questions come from ExerciseData.questionList: initData hands them to bindQuestions,
 * which builds the fragments and typeTags lists in step with the question list, and
 * ExercisePagerAdapter.getItem gives each fragment the list and its own index. On submit, mode 0
 * posts the answers and submitHandler fills the result panel from the reply rows, while mode 1
 * fills the panel locally and never posts. In mode 0 the bottom button asks for the questions
 * again; loadHandler turns the reply rows into QuestionItems and calls initData to rebuild the
 * pages. The flags submitted and reviewing, the times startTime and endTime, and records and
 * recordId are shared between the listeners and both handlers.
 */
package com.brineria.gzyydcall.exs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.common.json.JsonHelper;
import app.ui.course.adapter.BaseAdapter2;

import base.QuestionFragment;

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.http.AsyncHttpPost;
import com.brineria.gzyydcall.util.TimeUtil;
import com.brineria.gzyydcall.view.CustomViewPager;
import com.brineria.gzyydcall.view.ListViewForScrollView;
import com.brineria.gzyydcall.view.MyGridView;

import com.gyf.immersionbar.ImmersionBar;

import common.ExerciseData;

import databinding.ActivityExerciseBinding;

import question.BlankFillFragment;
import question.ChoiceFragment;
import question.ClozeFragment;
import question.CompleteSentenceFragment;
import question.HintBlankFragment;
import question.HistoryItem;
import question.ListeningChoiceFragment;
import question.MatchFragment;
import question.PictureChoiceFragment;
import question.PictureMatchFragment;
import question.QuestionItem;
import question.SingleBlankFragment;
import question.SortFragment;
import question.TranslationFragment;

import dialog.generic.ToastHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class ActivityExercise extends BaseActivity{
    /**
     * Read from the "DoExerType" intent extra on each initData call; the listeners only act on 0
     * and 1, so any other value leaves the submit request, the history action and the bottom
     * button without effect.
     */
    public int mode;
    public TextView scoreView;
    public String bookName;
    /**
     * Rebuilt by every bindQuestions call; the history click reads its currentFragment to find the
     * question to delete.
     */
    public ExercisePagerAdapter pagerAdapter;
    public LinearLayout historyLayout;
    public TextView actionView;
    public LinearLayout backLayout;
    public TextView completedTimeView;
    public TextView usedTimeView;
    /**
     * Null until the first submit reply arrives; each reply with rows replaces the whole list,
     * newest-first as the server sends it.
     */
    public ArrayList<HistoryItem> records;
    public RelativeLayout bottomBar;
    public MyGridView numberGrid;
    public Button bottomButton;
    public CustomViewPager viewPager;
    public TextView bookNameView;
    public TextView titleView;
    /**
     * Id of the first row of the latest submit reply, or 0 when the reply had no rows; the bottom
     * button sends it to ask for the same questions again.
     */
    public int recordId;
    public LinearLayout resultLayout;
    /**
     * Set when initData binds questions, so a reload restarts the clock; the difference with
     * endTime, divided by 1000, is the time shown and sent.
     */
    public long startTime;
    public ListViewForScrollView historyListView;
    public String userCode;
    public Button submitButton;
    public ActivityExerciseBinding binding;
    /**
     * Each entry is "<index>_type<type>", for example "3_type10", kept at the same index as
     * fragments and questions.
     */
    public final List<String> typeTags=new ArrayList<String>();//放页面的type
    /**
     * The same list object as ExerciseData.questionList, so entries bindQuestions removes are gone
     * from both.
     */
    public ArrayList<QuestionItem> questions;
    /**
     * One fragment per kept question, in question order; getCount and getItemId depend on it
     * matching questions.
     */
    public ArrayList<Fragment> fragments;
    public LinearLayout recordsLayout;
    public long endTime;
    /**
     * While true, the submit button only shows the result panel again and every page change shows
     * the bottom bar.
     */
    public boolean submitted;//是否提交
    /**
     * True while the result panel is shown; in mode 1 it blanks the delete action text on
     * rebinding and blocks the delete-from-wrong-book request.
     */
    public boolean reviewing =false;//是否复习
    @SuppressLint("HandlerLeak")
    public Handler loadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg == null)
                return;
            // A reply with 147 carries the question rows; any other code only shows a toast and
            // keeps the current pages.
            if(msg.what == 147) {
                // Each row is a JSONArray of positional fields: id, type, title, options, audio,
                // picture, group title, video, answer, suffix and explanation; missing fields
                // default to 0 or "".
                JSONArray array = (JSONArray)msg.obj;
                if(array != null) {
                    ArrayList<QuestionItem> quests=new ArrayList<QuestionItem>();
                    for(int i=0;i<array.length();i++){
                        JSONArray item = array.optJSONArray(i);
                        int id=item.optInt(0,0);
                        int type=item.optInt(1,0);
                        String title=item.optString(2,"");
                        String options=item.optString(3,"");
                        String audio=item.optString(4,"");
                        String picture=item.optString(5,"");
                        String total_title=item.optString(6,"");
                        String video=item.optString(7,"");
                        String answer=item.optString(8,"");
                        String suf=item.optString(9,"");
                        String explain=item.optString(10,"");
                        if(type==16){//按完型填空处理
                            type=8;
                        }
                        // Type-specific text changes before building the item. For example, a type
                        // 4 title "Listen" with suffix "a" becomes "Listen^a", and a type 9 title
                        // "I ___ here" becomes "I ____ here".
                        switch (type){
                            case 4:
                                title+="^"+suf;
                                break;
                            case 5:
                                options=options.replace("##","\r\n");
                                break;
                            case 9:
                                title=title.replace("___","____");
                                break;
                            case 10:
                                title=title.replace("^"," ");
                                break;
                            case 11:
                            case 13:
                                title=title.replace("___","________");
                                break;
                        }

                        QuestionItem qItem= new QuestionItem();
                        qItem.setId(String.valueOf(id));
                        // The user id is myuser.pageIndex, the same value the submit request sends
                        // as the user.
                        qItem.setUserId(String.valueOf(myuser.pageIndex));
                        qItem.setUserCode(getUserCode());
                        qItem.setGroupTitle(total_title);
                        qItem.setType(String.valueOf(type));
                        // Types 1 to 13 get their own name; any other type is named "其他题" and
                        // bindQuestions later drops it.
                        switch (type){
                            case 1:
                                qItem.setTypeName("选择题");
                                break;
                            case 2:
                                qItem.setTypeName("图片选择题");
                                break;
                            case 3:
                                qItem.setTypeName("排序题");
                                break;
                            case 4:
                                qItem.setTypeName("听力选择题");
                                break;
                            case 5:
                                qItem.setTypeName("匹配题");
                                break;
                            case 6:
                                qItem.setTypeName("图片匹配题");
                                break;
                            case 7:
                                qItem.setTypeName("单空格填空");
                                break;
                            case 8:
                                qItem.setTypeName("完型填空");
                                break;
                            case 9:
                                qItem.setTypeName("填空题");
                                break;
                            case 10:
                                qItem.setTypeName("翻译题");
                                break;
                            case 11:
                                qItem.setTypeName("提示填空题");
                                break;
                            case 12:
                                qItem.setTypeName("改写句子题");
                                break;
                            case 13:
                                qItem.setTypeName("完成句子题");
                                break;
                            default:
                                qItem.setTypeName("其他题");
                                break;
                        }
                        qItem.setAnswer(answer);
                        qItem.setExplain(explain);
                        qItem.setTitle(title);
                        qItem.setOptions(options);
                        qItem.audio=audio;
                        qItem.setPicture(picture);
                        qItem.setTotalTitle(total_title);
                        qItem.video=video;
                        qItem.setSuffix(suf);
                        // Reloaded questions start unanswered, so the submit check requires every
                        // one to be answered again.
                        qItem.setAnswered(false);
                        quests.add(qItem);
                    }
                    // An empty reply changes nothing: ExerciseData.questionList, the pager and the
                    // visible result panel keep their previous state.
                    if(quests.size() > 0) {
                        // initData reads this static list, so it must be replaced before initData
                        // is called.
                        ExerciseData.questionList = quests;

                        // The result panel and bottom bar are hidden before the pages are rebuilt;
                        // initData then clears submitted and restarts the timer.
                        reviewing = false;
                        getResultLayout().setVisibility(View.GONE);
                        getBottomBar().setVisibility(View.GONE);
                        initData();
                    }
                }
            } else {
                ToastHelper.show("数据整理中！");
            }
        }
    };
    @SuppressLint("HandlerLeak")
    public Handler submitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg == null)
                return;
            if(msg.what == 138) {	//提交答题结果
                JSONArray array = (JSONArray)msg.obj;
                if(array != null) {
                    // The list and recordId are reset only when rows arrived, so an older submit's
                    // records do not mix with the new ones.
                    records = new ArrayList<HistoryItem>();	//清空数据
                    recordId = 0;
                    for(int i=0;i<array.length();i++){
                        JSONArray item = array.optJSONArray(i);

                        int id=item.optInt(0,0);
                        String add_time=item.optString(1,"");
                        int book_id=item.optInt(2,0);
                        int total_score=item.optInt(3,0);
                        String book_name=item.optString(4,"");

                        // Only the first row's id is kept, and the bottom button reload in mode 0
                        // uses it.
                        if(i == 0) {
                            recordId = id;
                        }

                        HistoryItem record=new HistoryItem();
                        record.setId(String.valueOf(id));
                        record.setAccountId(String.valueOf(myuser.pageIndex));
                        record.setUserCode(ExerciseData.currentUser.getUserCode());
                        record.setScore(String.valueOf(total_score));
                        record.setBookId(String.valueOf(book_id));
                        record.setBookName(book_name);
                        record.setAddTime(add_time);

                        getRecords().add(record);
                    }
                }

                // With no records the submit counts as failed: submitted is cleared so the button
                // sends again instead of only reopening the panel.
                if(getRecords()==null || getRecords().size()<=0) {
                    submitted = false;
                    ToastHelper.show("提交失败！");
                    return;
                }else{
                    getRecordsLayout().setVisibility(View.VISIBLE);
                    getBookNameView().setText(getBookName());

                    // Score and completion time come from the first record; the time spent comes
                    // from startTime and the endTime set on the submit click.
                    HistoryItem record = getRecords().get(0);
                    getScoreView().setText(record.getScore());
                    // The duration is in whole seconds, e.g. 125 seconds shows as 02 and 05 joined
                    // by a colon through formatDuration.
                    getUsedTimeView().setText(String.format(Locale.getDefault(), "答题用时：%s", formatDuration((int) ((getEndTime() - getStartTime()) / 1000))));
                    // This keeps at most the first 16 characters of the add time.
                    getCompletedTimeView().setText(String.format(Locale.getDefault(), "完成时间：%.16s", record.getAddTime()));

                    // Every record of the reply is listed, not only the newest one.
                    AnswerHistoryAdapter adapter=new AnswerHistoryAdapter(ActivityExercise.this,getRecords());
                    getHistoryListView().setAdapter(adapter);
                    reviewing = true;

                    //提交答题结果成功
                    getResultLayout().setVisibility(View.VISIBLE);
                    // A new grid adapter colours each number by the answered and right flags of
                    // the same QuestionItem objects the pages filled in.
                    NumberGridAdapter numberGridAdapter=new NumberGridAdapter(ActivityExercise.this,getQuestions());
                    getNumberGrid().setAdapter(numberGridAdapter);
                }
            }else if(msg.what == 148) {	//删除错题结果
                ToastHelper.show("已从错题本删除此题！");
            }else{
                // A submit that got no reply rows may be sent again.
                if(msg.what == -138) submitted = false;
                ToastHelper.show("提交做题结果出错，请重新测试！");
            }
        }
    };
    @Override
    public void initViews(){
        super.initViews();

        binding = ActivityExerciseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bottomBar = binding.bottomBar;//底部框
        bookNameView = binding.bookNameText;//书名
        bottomButton = binding.bottomButton;//底部按钮
        historyListView = binding.historyList;//历史记录
        usedTimeView = binding.usedTimeText;//用时
        completedTimeView = binding.completedTimeText;//完成时间
        titleView = binding.titleBar.titleText;
        submitButton = binding.submitButton;
        resultLayout = binding.resultLayout;
        recordsLayout = binding.recordsLayout;
        numberGrid = binding.numberGrid;
        scoreView = binding.scoreText;
        historyLayout = binding.titleBar.rightLayout;
        actionView = binding.titleBar.rightText;
        backLayout = binding.titleBar.backLayout;
        viewPager = binding.viewPager;

    }
    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a submit, the button only reopens the result panel; no second request is
                // sent.
                if(submitted){
                    getTitleView().setText("测验结果");
                    reviewing = true;
                    if(getMode() == 0) {
                        getActionView().setText("刷题记录");
                    }else if(getMode() == 1){
                        getActionView().setText("");
                    }
                    getResultLayout().setVisibility(View.VISIBLE);

                }else{

                    // One unanswered question stops the submit with a toast; no state changes in
                    // that case.
                    for(int i = 0; i< getQuestions().size(); i++) {
                        if(!getQuestions().get(i).isAnswered()) {
                            ToastHelper.show("还有题目没有完成！");
                            return;
                        }
                    }
                    getTitleView().setText("测验结果");
                    reviewing = true;
                    if(getMode() == 0) {
                        getActionView().setText("刷题记录");
                    }else if(getMode() == 1){
                        getActionView().setText("");
                    }
                    getResultLayout().setVisibility(View.VISIBLE);
                    List<AnswerTest> tests = new ArrayList<AnswerTest>();
                    int score = 0;
                    // Each answer entry carries the question id, the user's answer and 1 or 0 for
                    // right; score counts the right ones.
                    for(int i = 0; i< getQuestions().size(); i++) {
                        AnswerTest answer = new AnswerTest();
                        answer.setId(getQuestions().get(i).getId());
                        answer.setAnswer(getQuestions().get(i).getUserAnswer());
                        answer.setIf_right(getQuestions().get(i).isRight() ? 1 : 0);
                        tests.add(answer);
                        if(getQuestions().get(i).isRight())
                            score++;
                    }
                    // The ratio is rounded to two decimals before scaling, and the scaled value
                    // to a whole number. For example, 1 of 14 gives "0.07" and 7.0, not
                    // 7.000000000000001.
                    double percent = Math.round(Double.parseDouble(formatScoreRatio(score, getQuestions().size()))*100);
                    // String.valueOf of a double always keeps a decimal part, e.g. 67.0 becomes
                    // "67.0".
                    String scoreString = String.valueOf(percent);

                    // This cuts the text to four characters, so 100.0 is sent as "100." and
                    // 67.0 (2 of 3) stays "67.0".
                    if(scoreString.length() > 4)
                        scoreString = scoreString.substring(0, 4);


                    // endTime is stamped here, before the request, and the span is truncated to
                    // whole seconds.
                    setEndTime(System.currentTimeMillis());	//提交时间
                    long time_span = (getEndTime() - getStartTime()) / 1000;    //答题用时

                    // Integer percent sent with the request, e.g. 2 of 3 gives "0.67", then 67.0,
                    // then "67".
                    String scoreBrief = String.valueOf((int)Math.round(Double.parseDouble(formatScoreRatio(score, getQuestions().size()))*100));
                    // In mode 0 the panel is shown now but its score, times and grid are filled
                    // only when submitHandler gets the reply.
                    if(getMode() == 0) {
                        AsyncHttpPost.getInstance(submitHandler).submittest(String.valueOf(myuser.pageIndex),//用户
                                ExerciseData.currentUser.getUserCode(),
                                JsonHelper.toJson(tests), scoreString, String.valueOf(time_span), scoreBrief);
                    }else if(getMode() == 1){
                        // Mode 1 scores locally: the panel shows the percent such as "67.0" and
                        // the local end time, and the history list is hidden.
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        getBookNameView().setText(getBookName());
                        getScoreView().setText(String.valueOf(percent));
                        getUsedTimeView().setText(String.format(Locale.getDefault(), "答题用时：%s", formatDuration((int) time_span)));
                        getCompletedTimeView().setText(String.format(Locale.getDefault(),"完成时间：%s",dateFormat.format(getEndTime())));
                        getRecordsLayout().setVisibility(View.GONE);	//隐藏历史记录列表
                        reviewing = true;
                        //提交答题结果成功
                        getResultLayout().setVisibility(View.VISIBLE);
                        NumberGridAdapter numberGridAdapter=new NumberGridAdapter(ActivityExercise.this,getQuestions());
                        getNumberGrid().setAdapter(numberGridAdapter);
                    }

                    // This is set right after the request is issued. submitHandler clears it
                    // again when the reply brings no records.
                    submitted = true;
                }
            }
        });

        // Mode 0 opens the test history screen; mode 1 asks the server to remove the current
        // question from the wrong-answer book, and the reply with code 148 only shows a toast.
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getMode() == 0) {
                    Intent intent = new Intent(ActivityExercise.this,ActivityTestHistory.class);
                    startActivity(intent);
                }else if(getMode() == 1 && !reviewing
                        && getQuestions()!=null
                        && getPagerAdapter()!=null
                        && getPagerAdapter().currentFragment!=null
                        && getPagerAdapter().currentFragment.questionIndex>=0
                        && getPagerAdapter().currentFragment.questionIndex< getQuestions().size()) {
                    // The question comes from the page the pager reports as primary, through its
                    // questionIndex; the bounds checks stop a stale or missing page from reaching
                    // the request.
                    AsyncHttpPost.getInstance(submitHandler).Addexercise(String.valueOf(myuser.pageIndex), "-1",
                            getQuestions().get(getPagerAdapter().currentFragment.questionIndex).getId());
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityExercise.this.finish();
            }
        });


        // Mode 0 requests the questions of the last submit record again, with the reply going to
        // loadHandler; mode 1 closes the screen.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getMode() == 0) {
                    //再刷一遍：重新获取题目
                    setUserCode(ExerciseData.currentUser.getUserCode());
                    AsyncHttpPost.getInstance(loadHandler).getoldexer(getUserCode(),String.valueOf(getRecordId()));
                }else if(getMode() == 1){
                    ActivityExercise.this.finish();
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mode = intent.getIntExtra("DoExerType",0);
        bookName = intent.getStringExtra("ExerBookName");
        ArrayList quests = ExerciseData.questionList;
        // An empty or null question list changes nothing, so the current pages, flags and timer
        // stay as they were.
        if(quests != null && quests.size() > 0) {
            // Fresh fragments and cleared tags keep both lists starting at the same indexes as the
            // new questions.
            fragments=new ArrayList<>();//初始化
            typeTags.clear();
            questions=quests;
            bindQuestions(quests);
            startTime = System.currentTimeMillis();
            historyLayout.setVisibility(View.VISIBLE);
            if(mode==0){
                actionView.setText("刷题记录");
                bottomButton.setText("再刷一遍");
            }else if(mode==1){
                // A reload in mode 1 happens with reviewing already false, so the action reads
                // "删除错题" again.
                if(reviewing)
                    actionView.setText("");
                else
                    actionView.setText("删除错题");
                bottomButton.setText("返回");
            }
            // Cleared so the new round can be submitted.
            submitted = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume, so the title bar is laid out against the status bar again after
        // returning to this screen.
        ImmersionBar.setTitleBar(this,binding.titleBar.titleBarLayout);
    }

    /**
     * Caches the two text views of a history row so a recycled row skips the findViewById lookups.
     */
    public static class AnswerViewHolder {
        public TextView timeView;
        public TextView scoreView;

        public AnswerViewHolder(TextView timeView, TextView scoreView) {
            this.timeView = timeView;
            this.scoreView = scoreView;
        }
    }

    /**
     * Lists the submit records of the latest reply, one row per HistoryItem.
     */
    public static class AnswerHistoryAdapter extends BaseAdapter2 {

        public AnswerHistoryAdapter(Context context, ArrayList<HistoryItem> list) {
            super(context, list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AnswerViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise its holder
            // comes from the tag.
            if (convertView == null){
                convertView = inflater.inflate(R.layout.item_test_history, parent, false);
                holder = new AnswerViewHolder(convertView.findViewById(R.id.text_time),
                        convertView.findViewById(R.id.text_score));

                convertView.setTag(holder);
            } else{
                holder = (AnswerViewHolder) convertView.getTag();
            }

            HistoryItem item = (HistoryItem) list.get(position);

            // Only the first 16 characters of the add time are shown, using the default locale.
            holder.timeView.setText(String.format("%.16s", item.getAddTime()));

            // A score with a decimal part shows only its whole part, e.g. "85.5" shows as "85".
            if(item.getScore().contains("."))
                holder.scoreView.setText(item.getScore().split("\\.")[0]);
            else
                holder.scoreView.setText(item.getScore());

            return convertView;
        }
    }
    /**
     * Caches the number button of an answer card cell.
     */
    public static class NumberViewHolder {
        public RadioButton button;

        public NumberViewHolder(RadioButton button) {
            this.button = button;
        }
    }
    /**
     * An inner class because each cell's click changes this activity's title, result panel and
     * pager.
     */
    public class NumberGridAdapter extends BaseAdapter2 {

        public NumberGridAdapter(Context context, ArrayList<QuestionItem> list) {
            super(context, list);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final NumberViewHolder holder;
            if (convertView == null){
                convertView = inflater.inflate(R.layout.item_answer_card, parent, false);
                holder = new NumberViewHolder(convertView.findViewById(R.id.answer_number));

                convertView.setTag(holder);
            } else{
                holder = (NumberViewHolder) convertView.getTag();
            }

            QuestionItem item = (QuestionItem) list.get(position);
            // Answered cells get the right or wrong background with white text; unanswered cells
            // get the normal background with dark grey text.
            if(item.isAnswered()) {
                if(item.isRight())
                    holder.button.setBackgroundResource(R.drawable.bg_number_right);
                else
                    holder.button.setBackgroundResource(R.drawable.bg_number_wrong);

                holder.button.setTextColor(Color.WHITE);
            }else{
                holder.button.setBackgroundResource(R.drawable.bg_number_normal);
                holder.button.setTextColor(Color.DKGRAY);
            }
            // Numbers are 1-based: position 0 shows "1".
            holder.button.setText(String.valueOf(position + 1));
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a number leaves review, hides the result panel and jumps to that
                    // question, with the title set as onPageSelected would set it.
                    getTitleView().setText(String.format(Locale.getDefault(), "%s %d/%d", getQuestions().get(position).getTypeName(),
                            position + 1, getQuestions().size()));
                    reviewing = false;

                    getResultLayout().setVisibility(View.GONE);
                    getViewPager().setCurrentItem(position);
                }
            });

            return convertView;
        }
    }
    //绑定所有题目
    public void bindQuestions(final ArrayList<QuestionItem> questions){
        // Builds one fragment per supported question type and mounts the pager; tags, fragments
        // and questions must grow in step.
        Fragment fragment;
        // After a removal, i is stepped back so the element that moved into slot i is checked
        // next.
        for (int i=0;i<questions.size();i++){
            String type = questions.get(i).getType();
            // The tag is added before the type is checked and removed again for an unsupported
            // type.
            typeTags.add(i+"_type"+type);
            // getItem reads fragments.get(i) using the same index as typeTags and questions. A
            // type with no branch that adds a fragment is taken out of both lists.
            if(type.equals("1")){//选择题
                fragment=new ChoiceFragment();
                fragments.add(fragment);
            }else if(type.equals("2")){//图片选择题
                fragment=new PictureChoiceFragment();
                fragments.add(fragment);
            }else if(type.equals("3")){//排序题
                fragment=new SortFragment();
                fragments.add(fragment);
            }else if(type.equals("4")){//听力选择题
                fragment=new ListeningChoiceFragment();
                fragments.add(fragment);
            }else if(type.equals("5")){//匹配题
                fragment=new MatchFragment();
                fragments.add(fragment);
            }else if(type.equals("6")){//图片匹配题
                fragment=new PictureMatchFragment();
                fragments.add(fragment);
            }else if(type.equals("7")){//单空格填空
                fragment=new SingleBlankFragment();
                fragments.add(fragment);
            }else if(type.equals("8")) {//完型填空
                fragment=new ClozeFragment();
                fragments.add(fragment);
            }else if(type.equals("9")) {//填空题
                fragment=new BlankFillFragment();
                fragments.add(fragment);
            }else if(type.equals("10") || type.equals("12")){//翻译题/改写句子
                fragment=new TranslationFragment();
                fragments.add(fragment);
            }else if(type.equals("11")){//提示填空题
                fragment=new HintBlankFragment();
                fragments.add(fragment);
            }else if(type.equals("13")){//完成句子
                fragment=new CompleteSentenceFragment();
                fragments.add(fragment);
            }else{
                // Unsupported types, such as 0 or 14, leave the question list, so the page count
                // and numbering skip them.
                typeTags.remove(typeTags.size()-1);
                questions.remove(i--);
            }
        }
        // count is fixed here; after pruning it equals questions.size(), which onPageSelected and
        // the titles use.
        pagerAdapter = new ExercisePagerAdapter(questions, getSupportFragmentManager(), fragments,fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // The title shows type name, position and total, e.g. "选择题 2/5"; the bottom bar shows on
        // the last page, or on every page after a submit.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                getTitleView().setText(String.format(Locale.getDefault(), "%s %d/%d", questions.get(position).getTypeName(),
                        position + 1, questions.size()));
                if (position == questions.size() - 1 || submitted) {
                    getBottomBar().setVisibility(View.VISIBLE);
                } else {
                    getBottomBar().setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
        });

        // The listener only reports page changes, so the first page's title is set here.
        titleView.setText(String.format(Locale.getDefault(), "%s 1/%d", questions.get(0).getTypeName(), questions.size()));
    }

    /**
     * Hands out the fragments bindQuestions built instead of creating new ones, and remembers the
     * primary page.
     */
    public class ExercisePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final int count;
        /**
         * Updated by setPrimaryItem each time the pager settles a page; the history click reads
         * it.
         */
        public QuestionFragment currentFragment;//保存当前实例
        public FragmentManager fragmentManager;
        public final List<Fragment> fragments;
        public ArrayList<QuestionItem> questions;

        public ExercisePagerAdapter(ArrayList<QuestionItem> questions,FragmentManager fm, List<Fragment> fragments, int count) {
            super(fm);
            this.fragmentManager = fm;
            this.count = count;
            this.fragments=fragments;
            this.questions=questions;
        }



        @Override
        public Fragment getItem(final int i) {

            //type1需排除type10~type13
            if(typeTags.get(i).contains("type1") && !typeTags.get(i).contains("type10") && !typeTags.get(i).contains("type11")
                    && !typeTags.get(i).contains("type12") && !typeTags.get(i).contains("type13")){
                // The cast holds because bindQuestions made a ChoiceFragment at this same index.
                ChoiceFragment fragment = (ChoiceFragment) fragments.get(i);
                // Each fragment gets the full list, its own index and the total count, through
                // setup methods whose names differ by type.
                fragment.setQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type2")){
                PictureChoiceFragment fragment = (PictureChoiceFragment) fragments.get(i);
                fragment.initQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type3")){
                SortFragment fragment = (SortFragment) fragments.get(i);
                fragment.setQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type4")){
                ListeningChoiceFragment fragment = (ListeningChoiceFragment) fragments.get(i);
                fragment.loadQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type5")){
                MatchFragment fragment = (MatchFragment) fragments.get(i);
                fragment.loadQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type6")){
                PictureMatchFragment fragment = (PictureMatchFragment) fragments.get(i);
                fragment.setQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type7")){
                SingleBlankFragment fragment = (SingleBlankFragment) fragments.get(i);
                fragment.initQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type8")) {
                ClozeFragment fragment = (ClozeFragment) fragments.get(i);
                fragment.showQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type9")) {
                BlankFillFragment fragment = (BlankFillFragment) fragments.get(i);
                fragment.setQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type10") || typeTags.get(i).contains("type12")){//翻译题/改写句子
                TranslationFragment fragment = (TranslationFragment) fragments.get(i);
                fragment.setQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type11")){//提示填空题
                HintBlankFragment fragment = (HintBlankFragment) fragments.get(i);
                fragment.fillQuestions(questions,i,count);
                return fragment;
            }else if(typeTags.get(i).contains("type13")){//完成句子
                CompleteSentenceFragment fragment = (CompleteSentenceFragment) fragments.get(i);
                fragment.setQuestions(questions,i,count);
                return fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // The pager shows exactly the fragments built for the kept questions.
            return count;
        }

        /**
         * The pages of a reload ("再刷一遍") are new fragments: ids apart from the last load's keep
         * the pager from attaching the old pages again.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            //获取当前项
            currentFragment = (QuestionFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * These private accessors return the fields unchanged; the listeners, handlers and inner
     * adapters read state through them.
     */
    private String getBookName() {
        return bookName;
    }

    private MyGridView getNumberGrid() {
        return numberGrid;
    }

    private RelativeLayout getBottomBar() {
        return bottomBar;
    }

    private int getMode() {
        return mode;
    }

    private long getStartTime() {
        return startTime;
    }

    private long getEndTime() {
        return endTime;
    }

    private void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    private TextView getScoreView() {
        return scoreView;
    }

    private LinearLayout getResultLayout() {
        return resultLayout;
    }

    private TextView getTitleView() {
        return titleView;
    }

    private TextView getBookNameView() {
        return bookNameView;
    }

    private TextView getActionView() {
        return actionView;
    }

    private TextView getCompletedTimeView() {
        return completedTimeView;
    }

    private TextView getUsedTimeView() {
        return usedTimeView;
    }

    private CustomViewPager getViewPager() {
        return viewPager;
    }

    private ArrayList<QuestionItem> getQuestions() {
        return questions;
    }

    private int getRecordId() {
        return recordId;
    }

    private void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    private LinearLayout getRecordsLayout() {
        return recordsLayout;
    }

    private ArrayList<HistoryItem> getRecords() {
        return records;
    }

    private String getUserCode() {
        return userCode;
    }

    private ListViewForScrollView getHistoryListView() {
        return historyListView;
    }

    private ExercisePagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Formats a number of seconds as minutes and seconds, or as hours, minutes and seconds from
     * one hour on; zero or negative gives "00:00" and over 99 hours gives "99:59:59".
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0)
            return "00:00";

        int minutes = seconds / 60;
        if (minutes < 60) {
            seconds %= 60;
            return TimeUtil.twoDigits(minutes) + ":" + TimeUtil.twoDigits(seconds);
        } else {
            // For 3725 seconds: minutes is 62, hours is 1, minutes drops to 2, and seconds becomes
            // 3725 - 3600 - 120 = 5, giving hours 01, minutes 02, seconds 05.
            int hours = minutes / 60;
            if (hours > 99)
                return "99:59:59";
            minutes -= hours * 60;
            seconds -= hours * 3600 + minutes * 60;
            return TimeUtil.twoDigits(hours) + ":" + TimeUtil.twoDigits(minutes) +
                    ":" + TimeUtil.twoDigits(seconds);
        }
    }
    /**
     * Division is done in float, and the result is formatted with two decimals and a dot in any
     * locale, e.g. 2 of 3 gives "0.67". A total of 0 divides to NaN or infinity instead of
     * throwing.
     */
    public static String formatScoreRatio(int score, int total) {
        float ratio = ((float)score) / total;
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(ratio);
    }
}
