/*
 * Loads a past exercise attempt from the server and shows it as a pager of question pages with a
 * numbered answer card. initData sends the request, and dataHandler turns each JSON row of the
 * reply into a QuestionItem, may overlay the answers saved in ExerciseData.history's record JSON,
 * fills the score and time labels, then calls rebuildPages. rebuildPages passes
 * ExerciseData.questionList to initPages, which builds one fragment and one type tag per supported
 * question at matching positions. QuestionPagerAdapter later uses those tags to cast each fragment
 * and load it with the list, and the card grid jumps the pager to a chosen number.
 */
package com.brineria.gzyydcall.exs;

import common.ExerciseData;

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

import com.brineria.gzyydcall.BaseActivity;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.http.AsyncHttpPost;
import com.brineria.gzyydcall.util.TimeUtil;
import com.brineria.gzyydcall.view.CustomViewPager;
import com.brineria.gzyydcall.view.MyGridView;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.gyf.immersionbar.ImmersionBar;
import databinding.ActivityExerciseBinding;
import app.common.json.JsonHelper;
import dialog.generic.ToastHelper;

import org.json.JSONArray;

import app.ui.course.adapter.BaseAdapter2;

/**
 * View fields are bound in initViews; the listeners, handler and adapters below dereference them,
 * so initViews has to run before any of them.
 */
public class ActivityExercise2 extends BaseActivity {

    public TextView pageIndexText, scoreText, usedTimeText, finishTimeText;
    public LinearLayout backLayout,historyButton, footerLayout,answerCardLayout;
    public CustomViewPager viewPager;
    public MyGridView gridView;
    public RelativeLayout progressLayout;
    public Button resultButton,showResultButton;
    /**
     * After rebuildPages this is the same list object as ExerciseData.questionList; the answer
     * card's click handler reads titles from it by position.
     */
    public ArrayList questionList;

    /**
     * Parallel to pageItems: entry i is "<index>_type<type>" for the fragment at position i, and
     * QuestionPagerAdapter.getItem picks the cast by substring tests on it.
     */
    public final List<String> pageTypeTags = new ArrayList<String>();

    public String userCode;
    /**
     * Fragments in page order, filled by initPages; rebuildPages swaps in a new list before each
     * build.
     */
    public ArrayList pageItems;
    public ActivityExerciseBinding binding;
    @Override
    public void initViews() {
        super.initViews();
        // initStatusBar also reads binding.titleBar, so it depends on this assignment having
        // happened.
        binding = ActivityExerciseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressLayout = binding.bottomBar;

        resultButton = binding.bottomButton;
        footerLayout= binding.recordsLayout;
        showResultButton = binding.submitButton;
        answerCardLayout= binding.resultLayout;
        gridView = binding.numberGrid;
        scoreText = binding.scoreText;
        historyButton = binding.titleBar.rightLayout;
        backLayout = binding.titleBar.backLayout;

        usedTimeText = binding.usedTimeText;
        finishTimeText = binding.completedTimeText;
        pageIndexText = binding.titleBar.titleText;
        viewPager = binding.viewPager;
    }

    @Override
    public void initListeners() {
        // Opens the answer card over the pager and replaces the title; a tap on a card number
        // hides the card again and restores a page title.
        showResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndexText.setText("测验结果");
                answerCardLayout.setVisibility(View.VISIBLE);
            }
        });
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history list without finishing this screen.
                Intent intent = new Intent(ActivityExercise2.this,ActivityTestHistory.class);
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Both bars stay hidden while loading; progressLayout is shown only once a non-empty
        // question list has been built.
        resultButton.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        if (ExerciseData.history != null) {
            // Old answers are fetched only when the history entry belongs to the current user.
            // Otherwise no request is made and no pages are built.
            if (ExerciseData.currentUser.getUserCode().equals((ExerciseData.history.getUserCode()))){
                userCode = ExerciseData.currentUser.getUserCode();
                // The request is keyed by user code and history id, and its reply is delivered to
                // dataHandler, whose case 147 builds the pages.
                AsyncHttpPost.getInstance(dataHandler).getoldexer(userCode, ExerciseData.history.getId());
            }
        }
    }

    /**
     * Bound to the main looper, so handleMessage runs on the main thread and can change views
     * directly.
     */
    public Handler dataHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) return;
            switch (msg.what) {
                // Case 147 expects msg.obj to be a JSONArray of rows, each row itself a JSONArray
                // read by position.
                case 147:
                    // 获取习题对象
                    JSONArray object = (JSONArray) msg.obj;
                    if (object==null)return;

                    // 准备习题数组
                    ArrayList<QuestionItem> tempQuestions = new ArrayList<>();

                    // 循环构建习题数组
                    for (int i = 0; i < object.length(); i++) {
                        // Fields are read by index, and the opt getters fall back to 0 or an empty
                        // string when a position is absent, so a short row still yields a question
                        // with defaults.
                        JSONArray obj = object.optJSONArray(i);
                        int id = obj.optInt(0, 0);
                        int qtype = obj.optInt(1, 0);
                        String title = obj.optString(2, "");
                        String options = obj.optString(3, "");
                        String audio = obj.optString(4, "");
                        String picture = obj.optString(5, "");
                        String totalTitle = obj.optString(6, "");
                        String video = obj.optString(7, "");
                        String answer = obj.optString(8, "");
                        String listenurl = obj.optString(9, "");
                        String explain = obj.optString(10, "");
                        int right = obj.optInt(11, 0);
                        int score = obj.optInt(12, 0);

                        String myans = obj.optString(13, "");
                        int credit = obj.optInt(14, 0);
                        int myscore = obj.optInt(15, 0);

                        //特殊习题类型处理
                        if (qtype == 16) qtype = 8;
                        // Type 16 was folded into 8 just above, so it is named and paged as cloze.
                        // The rewrites change text per type: a listening title "Q" with listen URL
                        // "u" becomes "Q^u", and a fill-in title "a ___ b" becomes "a ____ b".
                        switch (qtype) {
                            case 4://听力选择题
                                title += "^" + listenurl;
                                break;
                            case 5://匹配题
                                // Each "##" separator becomes a CRLF line break, so "A##B" turns
                                // into "A", newline, "B".
                                options = options.replace("##", "\r\n");
                                break;
                            case 9://填空题
                                title = title.replace("___", "____");
                                break;
                            case 10://翻译题
                                title = title.replace("^", " ");
                                break;
                            case 11://提示填空
                            case 13://完成句子
                                // Hint-blank and complete-sentence titles widen each
                                // three-underscore gap to eight underscores.
                                title = title.replace("___", "________");
                                break;
                        }

                        // 创建新的习题对象
                        QuestionItem question = new QuestionItem();

                        // 设置基本属性
                        question.setId(String.valueOf(id));
                        question.setUserId(String.valueOf(myuser.pageIndex));
                        question.setUserCode(userCode);
                        question.setGroupTitle(totalTitle);
                        // The type is stored as a decimal string; initPages and the pager's tag
                        // tests compare against these strings.
                        question.setType(String.valueOf(qtype));
                        // A type with no case here, including 0 from a missing field, is named
                        // "其他题" and later removed by initPages, so it never gets a page.
                        switch (qtype) {
                            case 1:
                                question.setTypeName("选择题");
                                break;
                            case 2:
                                question.setTypeName("图片选择题");
                                break;
                            case 3:
                                question.setTypeName("排序题");
                                break;
                            case 4:
                                question.setTypeName("听力选择题");
                                break;
                            case 5:
                                question.setTypeName("匹配题");
                                break;
                            case 6:
                                question.setTypeName("图片匹配题");
                                break;
                            case 7:
                                question.setTypeName("单空格填空");
                                break;
                            case 8:
                                question.setTypeName("完型填空");
                                break;
                            case 9:
                                question.setTypeName("填空题");
                                break;
                            case 10:
                                question.setTypeName("翻译题");
                                break;
                            case 11:
                                question.setTypeName("提示填空题");
                                break;
                            case 12:
                                question.setTypeName("改写句子题");
                                break;
                            case 13:
                                question.setTypeName("完成句子题");
                                break;
                            default:
                                question.setTypeName("其他题");
                                break;
                        }

                        question.setAnswer(answer);
                        question.setExplain(explain);
                        question.setTitle(title);
                        question.setOptions(options);
                        question.audio = audio;
                        question.setPicture(picture);
                        question.setTotalTitle(totalTitle);
                        question.video = video;
                        // For type 4 the listen URL ends up both in the title, after "^", and in
                        // the suffix.
                        question.setSuffix(listenurl);
                        // Every loaded question is marked answered, so the card colours each one by
                        // its right flag.
                        question.setAnswered(true);
                        question.setUserAnswer(myans);
                        // Correctness comes from the row's own score: only a positive value counts
                        // as right, so 0 or a missing field counts as wrong.
                        question.setRight(myscore > 0);

                        // 添加到临时数组
                        tempQuestions.add(question);
                    }

                    // 复制到主数组
                    if (tempQuestions.size() > 0) {
                        // Only a non-empty result replaces the shared list; an empty reply leaves
                        // the list and every view as they were.
                        ExerciseData.questionList = tempQuestions;
                        // history is read here without a null check; it was non-null when initData
                        // sent the request.
                        if (ExerciseData.history.getRecordJson() != null) {
                            // Every &quot; is turned into a single quote before the record is
                            // parsed as JSON, and the cleaned text is stored back on history.
                            ExerciseData.history.setRecordJson(ExerciseData.history.getRecordJson().replaceAll("&quot;","'"));
                            // The saved record, when present, overrides the answered, answer and
                            // right values that came from the server rows.
                            ArrayList<AnswerTest> answers = (ArrayList<AnswerTest>) JsonHelper.parseArray(ExerciseData.history.getRecordJson(), AnswerTest.class);
                            // When the counts differ the record is skipped entirely and the server
                            // values stay.
                            if (answers.size()==ExerciseData.questionList.size()){
                                for (int i=0;i<ExerciseData.questionList.size();i++){
                                    // Matching is by index, so record entry i must carry the same
                                    // id as question i; with three questions the ids are compared
                                    // pairwise 0-0, 1-1 and 2-2.
                                    if (((QuestionItem) ExerciseData.questionList.get(i)).getId().equals(answers.get(i).getId())){
                                        ((QuestionItem) ExerciseData.questionList.get(i)).setAnswered(true);
                                        ((QuestionItem) ExerciseData.questionList.get(i)).setUserAnswer(answers.get(i).getAnswer());
                                        ((QuestionItem) ExerciseData.questionList.get(i)).setRight(answers.get(i).isIf_right()>0);
                                    }else{
                                        // The loop stops at the first mismatch; questions before
                                        // it keep the values already copied from the record.
                                        ToastHelper.show("记录错误！");
                                        finish();
                                        break;
                                    }
                                }
                            }
                        }
                        // Switches from the loading state to the result state: card hidden,
                        // progress bar with score and times shown.
                        answerCardLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        HistoryItem exercise = ExerciseData.history;
                        // The score text is shown exactly as stored on the history entry.
                        scoreText.setText(exercise.getScore());
                        // The time span must be a plain integer string, or parseInt throws.
                        usedTimeText.setText(String.format(Locale.getDefault(),"答题用时：%s", formatDuration(Integer.parseInt(exercise.getTimeSpan()))));
                        // At most the first 16 characters of the finish time are shown.
                        finishTimeText.setText(String.format(Locale.getDefault(),"完成时间：%.16s", exercise.getAddTime()));

                        // The card adapter gets ExerciseData.questionList before rebuildPages
                        // runs, and initPages then removes unsupported questions from that same
                        // list object.
                        AnswerCardAdapter cardAdapter = new AnswerCardAdapter(ActivityExercise2.this, ExerciseData.questionList);
                        gridView.setAdapter(cardAdapter);
                        rebuildPages();
                    }
                    break;
                default:
                    // Any other message code only shows a toast; no pages are built.
                    ToastHelper.show("数据整理中！");
                    break;

            }

        }
    };


    /**
     * Expects pageItems to be a fresh list and pageTypeTags to be empty, as rebuildPages arranges;
     * leftovers would shift every position. qSet is changed in place.
     */
    public void initPages(ArrayList qSet) {
        for (int i = 0; i < qSet.size(); i++) {
            String type = ((QuestionItem) qSet.get(i)).getType();
            // One tag is added per question, but a fragment is added only for types 1 to 13. A
            // question of another type is taken out with its tag, so tags, fragments and questions
            // line up by position.
            pageTypeTags.add(i + "_type" + type);
            // Types are matched as exact strings, so "10" never falls into the "1" branch here,
            // unlike the substring tests in getItem.
            if (type.equals("1")) {
                //            选择题
                ChoiceFragment f = new ChoiceFragment();
                pageItems.add(f);
            } else if (type.equals("2")) {
                //            图片选择题
                PictureChoiceFragment f = new PictureChoiceFragment();
                pageItems.add(f);
            } else if (type.equals("3")) {
                //            排序题
                SortFragment f = new SortFragment();
                pageItems.add(f);
            } else if (type.equals("4")) {
                //            听力选择题
                ListeningChoiceFragment f = new ListeningChoiceFragment();
                pageItems.add(f);
            } else if (type.equals("5")) {
                //            匹配题
                MatchFragment f = new MatchFragment();
                pageItems.add(f);
            } else if (type.equals("6")) {
                //            图片匹配题
                PictureMatchFragment f = new PictureMatchFragment();
                pageItems.add(f);
            } else if (type.equals("7")) {
                //            单空格填空
                SingleBlankFragment f = new SingleBlankFragment();
                pageItems.add(f);
            } else if (type.equals("8")) {
                //            完型填空
                ClozeFragment f = new ClozeFragment();
                pageItems.add(f);
            } else if (type.equals("9")) {
                //            填空题
                BlankFillFragment f = new BlankFillFragment();
                pageItems.add(f);
            } else if (type.equals("10") || type.equals("12")) {
                //            翻译题
                //            改写句子题
                TranslationFragment f = new TranslationFragment();
                pageItems.add(f);
            } else if (type.equals("11")) {
                //            提示填空题
                HintBlankFragment f = new HintBlankFragment();
                pageItems.add(f);
            } else if (type.equals("13")) {
                //            完成句子题
                CompleteSentenceFragment f = new CompleteSentenceFragment();
                pageItems.add(f);
            } else {
                pageTypeTags.remove(pageTypeTags.size() - 1);
                // Decrementing i makes the loop recheck this index, which now holds the next
                // question: removing index 2 of 5 leaves 4, and the new item at index 2 gets its
                // tag built with index 2.
                qSet.remove(i--);
            }
        }
        // After the loop pageItems.size() equals qSet.size(), so page count, tags and questions
        // all agree.
        QuestionPagerAdapter myAdapter = new QuestionPagerAdapter(qSet, getSupportFragmentManager(), pageItems, pageItems.size());
        viewPager.setAdapter(myAdapter);

        // Only onPageSelected does any work; the scroll callbacks are empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows the question title with a 1-based position, so position 0 of 12 reads
                // "<title> 1/12".
                pageIndexText.setText(String.format(Locale.getDefault(),"%s %d/%d", ((QuestionItem) qSet.get(position)).getTitle(),
                        position + 1, qSet.size()));
            }
        });

        // Reading index 0 needs at least one supported question left after the removals.
        pageIndexText.setText(String.format(Locale.getDefault(),"%s 1/%d", ((QuestionItem) qSet.get(0)).getTitle(),
                qSet.size()));
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Needs binding from initViews to reach the title bar layout.
        ImmersionBar.setTitleBar(this, binding.titleBar.titleBarLayout);
    }

    /**
     * 重新构建页面
     */
    public final void rebuildPages() {
        // A null or empty list leaves the pager and tags as they were.
        if (ExerciseData.questionList != null && ExerciseData.questionList.size() > 0) {
            // 重置页面数据
            pageItems = new ArrayList();
            pageTypeTags.clear();

            // 重新设置习题并初始化Fragment
            questionList = ExerciseData.questionList;
            initPages(questionList);
        }
    }
    /**
     * Pages are looked up by position in both the activity's pageTypeTags and the fragments list
     * from initPages, and those two must line up with items.
     */
    public class QuestionPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final int pageCount;
        public final List fragments;
        public FragmentManager fragmentManager;

        public QuestionPagerAdapter(ArrayList qSet, FragmentManager fm ,List fragments, int count) {
            super(fm);
            this.fragmentManager = fm;
            this.pageCount = count;
            this.fragments = fragments;
            items = qSet;
        }

        public ArrayList items;

        @Override
        public int getCount() {
            return pageCount;
        }


        /**
         * Branch order matters because tests are substrings: "4_type12" contains "type1", so the
         * first branch excludes 10 to 13, while "type12" does not contain "type2" and falls
         * through to the type10 or type12 branch.
         */
        @Override
        public Fragment getItem(int position) {
//        选择题
            if(pageTypeTags.get(position).contains("type1")&&!pageTypeTags.get(position).contains("type10")
                    &&!pageTypeTags.get(position).contains("type11")&&!pageTypeTags.get(position).contains("type12")
                    &&!pageTypeTags.get(position).contains("type13")) {
                ChoiceFragment f = (ChoiceFragment) fragments.get(position);
                // Each fragment gets the whole question list plus its own position and the page
                // count, through a method whose name differs by fragment class.
                f.setQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type2")) {
                //            图片选择题
                PictureChoiceFragment f = (PictureChoiceFragment) fragments.get(position);
                f.initQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type3")) {
                //            排序题
                SortFragment f = (SortFragment) fragments.get(position);
                f.setQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type4")) {
                //            听力选择题
                ListeningChoiceFragment f = (ListeningChoiceFragment) fragments.get(position);
                f.loadQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type5")) {
                //            匹配题
                MatchFragment f = (MatchFragment) fragments.get(position);
                f.loadQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type6")) {
                //            图片匹配题
                PictureMatchFragment f = (PictureMatchFragment) fragments.get(position);
                f.setQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type7")) {
                //            单空格填空
                SingleBlankFragment f = (SingleBlankFragment) fragments.get(position);
                f.initQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type8")) {
                //            完型填空
                ClozeFragment f = (ClozeFragment) fragments.get(position);
                f.showQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type9")) {
                //            填空题
                BlankFillFragment f = (BlankFillFragment) fragments.get(position);
                f.setQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type10") || pageTypeTags.get(position).contains("type12")) {
                //            翻译题
                //            改写句子题
                TranslationFragment f = (TranslationFragment) fragments.get(position);
                f.setQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type11")) {
                //            提示填空题
                HintBlankFragment f = (HintBlankFragment) fragments.get(position);
                f.fillQuestions(items, position, pageCount);
                return f;
            } else if (pageTypeTags.get(position).contains("type13")) {
                //            完成句子题
                CompleteSentenceFragment f = (CompleteSentenceFragment) fragments.get(position);
                f.setQuestions(items, position, pageCount);
                return f;
            }
            // Reached only for a tag outside types 1 to 13, and initPages stores no such tag.
            return null;
        }
    }

    /**
     * Grid adapter for the answer card: one numbered button per question, coloured by the answered
     * and right flags.
     */
    public class AnswerCardAdapter extends BaseAdapter2 {

        public AnswerCardAdapter(Context context, ArrayList items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NumberViewHolder holder;

            // 1. 视图复用逻辑
            if (convertView == null) {
                // The row is inflated once and its holder kept in the view tag, so reused rows
                // skip findViewById.
                convertView = inflater.inflate(R.layout.item_answer_card, parent, false);

                RadioButton numberButton = convertView.findViewById(R.id.answer_number);

                holder = new NumberViewHolder(numberButton);
                convertView.setTag(holder);
            } else {
                holder = (NumberViewHolder) convertView.getTag();
            }

            // 2. 数据绑定
            QuestionItem item = (QuestionItem) list.get(position);

            // 3. 状态设置
            if (item.isAnswered()) {
                // 已作答状态
                if (item.isRight()) {
                    // 答案正确
                    holder.numberButton.setBackgroundResource(R.drawable.bg_number_right);
                } else {
                    // 答案错误
                    holder.numberButton.setBackgroundResource(R.drawable.bg_number_wrong);
                }
                // Right and wrong backgrounds both use white text; unanswered numbers use the
                // normal background with dark gray text.
                holder.numberButton.setTextColor(Color.WHITE);
            } else {
                // 未作答状态
                holder.numberButton.setBackgroundResource(R.drawable.bg_number_normal);
                holder.numberButton.setTextColor(Color.DKGRAY);
            }

            // 4. 设置题号
            holder.numberButton.setText(String.valueOf(position + 1));
            // The listener is set again on every bind, so a reused row jumps to its current
            // position and not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转到对应页面
                    pageIndexText.setText(String.format(Locale.getDefault(),"%s %d/%d", ((QuestionItem) questionList.get(position)).getTitle(),
                            position + 1, questionList.size()));
                    answerCardLayout.setVisibility(View.GONE);
                    // When this is a different page, onPageSelected also fires and sets the same
                    // title again.
                    viewPager.setCurrentItem(position);
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Item id is just the position.
            return position;
        }
    }

    // 题号按钮的ViewHolder
    public static class NumberViewHolder {
        public RadioButton numberButton;

        public NumberViewHolder(RadioButton numberButton) {
            this.numberButton = numberButton;
        }
    }
    /**
     * 格式化用时
     */
    public static String formatDuration(int totalSeconds) {
        // Zero and negative durations both show as "00:00".
        if (totalSeconds <= 0) {
            return "00:00";
        }

        // Under an hour only minutes and seconds are built: 125 seconds gives 2 minutes and 5
        // seconds.
        int totalMinutes = totalSeconds / 60;

        if (totalMinutes < 60) {
            // 小于60分钟：显示 MM:SS
            int seconds = totalSeconds % 60;
            return TimeUtil.twoDigits(totalMinutes) + ":" + TimeUtil.twoDigits(seconds);
        } else {
            // 大于等于60分钟：显示 HH:MM:SS
            int totalHours = totalMinutes / 60;
            // Hours above 99 begin at 360000 seconds; those are capped, while 359999 still gives
            // 99 hours, 59 minutes, 59 seconds.
            if (totalHours > 99) {
                // 超过99小时，显示最大值
                return "99:59:59";
            }

            int minutes = totalMinutes % 60;
            // Seconds are what is left after whole hours and minutes: 3725 gives 1 hour, 2
            // minutes, then 3725 - 3600 - 120 = 5.
            int seconds = totalSeconds - (totalHours * 3600) - (minutes * 60);
            return  TimeUtil.twoDigits(totalHours) + ":" + TimeUtil.twoDigits(minutes) + ":" + TimeUtil.twoDigits(seconds);


        }
    }

}
