/*
 * Drives the exercise screen with questions from the local server's questions table. Each page is
 * answered through its real views, and the test checks right and wrong flags, the submit guard, a
 * scored record's trip through history and review, questions of a type with no page, and scoring
 * under a comma-decimal locale. The helpers build QuestionItems the way the screen takes them and
 * move the pager so a page's fragment exists. They then type, tap or click an answer according to
 * the fragment kind. ExerciseData.questionList is static, so start sets it before building the
 * activity.
 */
package com.brineria.gzyydcall.exs;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import base.QuestionFragment;
import common.ExerciseData;
import localserver.LocalServer;
import question.MatchFragment;
import question.QuestionItem;
import question.SingleBlankFragment;
import question.SortFragment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // pageIndex carries the session's user id, and 1001 is also the userid of the past test
        // record inserted further down, so the history screen lists it.
        MyApplication.appState.pageIndex = 1001;
    }

    @After
    public void tearDown() {
        MyApplication.getInstance().resetSession();
    }

    /** The server's questions with these ids, as the test screen takes them. */
    private ArrayList<QuestionItem> questions(int... ids) {
        ArrayList<QuestionItem> list = new ArrayList<>();
        for (int id : ids) {
            JSONObject q = server.find("questions", "id", id);
            QuestionItem item = new QuestionItem();
            item.setId(q.getString("id"));
            item.setType(q.getString("type"));
            item.setTypeName("题" + id);
            // A type 4 question keeps a suffix in its own column and it is joined to the title
            // after a caret; for example, title "I" with suffix "x" becomes "I^x".
            item.setTitle(q.getString("title") + (q.getIntValue("type") == 4 ? "^" + q.getString("suffix") : ""));
            item.setOptions(q.getString("options"));
            item.setPicture(q.getString("picture"));
            item.setAnswer(q.getString("answer"));
            list.add(item);
        }
        return list;
    }

    private static QuestionFragment page(ActivityExercise activity, int i) {
        // Passing false switches pages without scrolling, and the idle runs the pager's pending
        // fragment work so fragments.get(i) has a view.
        activity.viewPager.setCurrentItem(i, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (QuestionFragment) activity.fragments.get(i);
    }

    /** Answers a page through its views: letters are clicked, words tapped in order, blanks typed. */
    private static void answer(QuestionFragment page, String answer) {
        ViewGroup box = page.getView().findViewById(R.id.question_answer);
        if (page instanceof SingleBlankFragment) {
            // Blank answers are pipe-separated with one part per blank; for example, "am|is" puts
            // "am" in blanks[0] and "is" in blanks[1].
            String[] parts = answer.split("\\|");
            for (int i = 0; i < parts.length; i++) {
                ((SingleBlankFragment) page).blanks[i].setText(parts[i]);
            }
        } else if (page instanceof SortFragment) {
            // The box's third child is clicked before any word, on every call, including when a
            // wrong answer follows a right one on the same page.
            box.getChildAt(2).performClick();
            for (String word : answer.split(" ")) {
                for (Button b : ((SortFragment) page).buttons) {
                    // Only an enabled button carrying the word is tapped, and the break stops at
                    // the first one, so a repeated word takes two different buttons in turn.
                    if (b.getText().toString().equals(word) && b.isEnabled()) {
                        b.performClick();
                        break;
                    }
                }
            }
        } else {
            int row = 0;
            for (int i = 0; i < box.getChildCount(); i++) {
                View child = box.getChildAt(i);
                if (child instanceof RadioGroup) {
                    // Choice questions use the answer's first letter for every radio group, while
                    // match questions take the next letter per group; for example, "BA" picks
                    // index 1 in the first group and index 0 in the second.
                    int letter = answer.charAt(page instanceof MatchFragment ? row++ : 0) - 'A';
                    int n = 0;
                    for (int j = 0; j < ((RadioGroup) child).getChildCount(); j++) {
                        View b = ((RadioGroup) child).getChildAt(j);
                        // n counts only RadioButton children, so other views inside a group do not
                        // shift the letter index.
                        if (b instanceof android.widget.RadioButton && n++ == letter) {
                            b.performClick();
                        }
                    }
                }
            }
        }
    }

    /** A wrong answer of the same form: another first letter, the words turned round, another first word. */
    private static String wrong(String answer) {
        if (answer.matches("[A-Z]+")) {
            // For example, "A" becomes "B" and "BC" becomes "AC"; the length is kept, so the
            // answer stays a valid choice.
            return (answer.charAt(0) == 'A' ? "B" : "A") + answer.substring(1);
        }
        if (!answer.contains("|") && answer.contains(" ") && !answer.endsWith(".")) {
            return answer.substring(answer.indexOf(' ') + 1) + " " + answer.substring(0, answer.indexOf(' '));
        }
        // Everything else gets an x prefix, so "am" becomes "xam" and "am|is" becomes "xam|is",
        // which changes only the first blank.
        return "x" + answer;
    }

    private ActivityExercise start(ArrayList<QuestionItem> list) {
        // The activity takes its questions from this static list rather than from the intent, so
        // the list must be set before the activity is built.
        ExerciseData.questionList = list;
        return Robolectric.buildActivity(ActivityExercise.class, new Intent().putExtra("ExerBookName", "测试册")).setup().get();
    }

    @Test
    public void everyQuestionTypeTellsARightAnswerFromAWrongOne() {
        ArrayList<QuestionItem> list = questions(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13);
        ActivityExercise activity = start(list);
        for (int i = 0; i < list.size(); i++) {
            QuestionFragment page = page(activity, i);
            QuestionItem item = list.get(i);
            answer(page, item.getAnswer());
            // The question type is the failure message, so a failed assertion names the type.
            assertTrue(item.getType(), item.isAnswered() && item.isRight());
            // Answering the same page again must replace the earlier right answer rather than keep
            // it.
            answer(page, wrong(item.getAnswer()));
            assertTrue(item.getType(), item.isAnswered() && !item.isRight());
        }
    }

    @Test
    public void unansweredQuestionsBlockTheSubmit() {
        ArrayList<QuestionItem> list = questions(1, 7);
        ActivityExercise activity = start(list);
        answer(page(activity, 0), "A");
        activity.submitButton.performClick();
        // Question 7 is still unanswered, so the incomplete-test toast appears and submitted stays
        // false.
        assertEquals("还有题目没有完成！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.submitted);
    }

    @Test
    public void aSubmittedTestShowsItsScoreInTheHistoryAndOpensForReview() throws Exception {
        ArrayList<QuestionItem> list = questions(1, 7, 3);
        ActivityExercise activity = start(list);
        answer(page(activity, 0), "A");
        answer(page(activity, 1), "is");
        answer(page(activity, 2), "I like apples");
        // Two of the three answers are right ("is" for question 7 is wrong, as the review
        // confirms), so the score is 2 / 3 of 100, rounded to 67.
        activity.submitButton.performClick();
        // records is set only when the server's reply to the submission arrives, so waiting on it
        // covers the whole round trip.
        waitFor(() -> activity.records != null);
        assertEquals("67", activity.scoreView.getText().toString());
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        int id = activity.recordId;
        // The recordId the screen received must exist as a row in the server's tests table.
        assertEquals(id, server.find("tests", "id", id).getIntValue("id"));

        activity.historyLayout.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        ActivityTestHistory history = Robolectric.buildActivity(ActivityTestHistory.class, next).setup().get();
        waitFor(() -> history.listView.getAdapter() != null);
        // The history screen lists exactly as many rows as the records the exercise screen got
        // back, and its first row carries the score just submitted.
        assertEquals(activity.records.size(), history.listView.getAdapter().getCount());
        View row = history.listView.getAdapter().getView(0, null, history.listView);
        assertEquals("67", ((TextView) row.findViewById(R.id.text_score)).getText().toString());
        row.performClick();

        next = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(ActivityExercise2.class.getName(), next.getComponent().getClassName());
        ActivityExercise2 review = Robolectric.buildActivity(ActivityExercise2.class, next).setup().get();
        waitFor(() -> review.questionList != null);
        assertEquals("67", review.scoreText.getText().toString());
        assertTrue(review.finishTimeText.getText().toString().startsWith("完成时间："));
        QuestionItem first = (QuestionItem) review.questionList.get(0), second = (QuestionItem) review.questionList.get(1);
        // The review rebuilds each question's user answer and its right or wrong flag from the
        // stored record.
        assertEquals("A", first.getUserAnswer());
        assertTrue(first.isRight());
        assertEquals("is", second.getUserAnswer());
        assertFalse(second.isRight());
        assertNotNull(review.viewPager.getAdapter());
    }

    @Test
    public void aQuestionOfATypeWithNoPageIsLeftOut() {
        ArrayList<QuestionItem> list = questions(1, 7);
        QuestionItem other = questions(2).get(0);
        // Type 14 has no page fragment; inserted at index 1, it sits between questions 1 and 7, so
        // only two pages are expected.
        other.setType("14");
        list.add(1, other);
        ActivityExercise activity = start(list);
        assertEquals(2, activity.pagerAdapter.getCount());
        answer(page(activity, 1), "am");
        // The unpaged question is removed from the very list that was passed in, so index 1 now
        // holds question 7 and the pages and the list stay aligned.
        assertEquals("7", list.get(1).getId());
        assertTrue(list.get(1).isAnswered() && list.get(1).isRight());
    }

    @Test
    public void aPastTestWithADateOnlyTimeAndAQuestionOfNoPageTypeOpensForReview() throws Exception {
        // Copies question 1 under id 99 with type 14, a type that has no page.
        JSONObject q = server.find("questions", "id", 1).clone().fluentPut("id", 99).fluentPut("type", 14);
        // The record's addtime has a date and no time part, and both of its answers are marked
        // right.
        JSONObject test = new JSONObject().fluentPut("id", 99).fluentPut("userid", "1001").fluentPut("usercode", "1001")
                .fluentPut("name", "测验").fluentPut("score", 100).fluentPut("timespan", 5).fluentPut("addtime", "2024-05-01")
                .fluentPut("answers", JSON.parseArray("[{\"id\":\"99\",\"answer\":\"A\",\"if_right\":1},{\"id\":\"7\",\"answer\":\"am\",\"if_right\":1}]"));
        server.table("questions").add(q);
        server.table("tests").add(test);
        // The finally block removes both added rows even when an assertion fails, so later tests
        // read the tables as they were.
        try {
            ActivityTestHistory history = Robolectric.buildActivity(ActivityTestHistory.class).setup().get();
            waitFor(() -> history.listView.getAdapter() != null);
            View row = history.listView.getAdapter().getView(0, null, history.listView);
            assertEquals("2024-05-01", ((TextView) row.findViewById(R.id.text_time)).getText().toString());
            row.performClick();
            ActivityExercise2 review = Robolectric.buildActivity(ActivityExercise2.class, Shadows.shadowOf(history).getNextStartedActivity()).setup().get();
            waitFor(() -> review.questionList != null);
            assertEquals("完成时间：2024-05-01", review.finishTimeText.getText().toString());
            // Only question 7 has a page type, so the review shows one page.
            assertEquals(1, review.viewPager.getAdapter().getCount());
            assertEquals("7", ((QuestionItem) review.questionList.get(0)).getId());
        } finally {
            server.table("questions").remove(q);
            server.table("tests").remove(test);
        }
    }

    @Test
    public void aLocaleWithADecimalCommaStillSubmitsTheScore() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale uses a decimal comma, so any number formatted with the default locale
        // comes out differently; submitting must still succeed and show 67.
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityExercise activity = start(questions(1, 7, 3));
            answer(page(activity, 0), "A");
            answer(page(activity, 1), "is");
            answer(page(activity, 2), "I like apples");
            activity.submitButton.performClick();
            waitFor(() -> activity.records != null);
            assertEquals("67", activity.scoreView.getText().toString());
        } finally {
            // The default locale is JVM-wide, so it is restored for the tests that follow.
            Locale.setDefault(locale);
        }
    }
}
