/*
 * Robolectric tests of the two unit word lists, WordListActivity and WordList2Activity, against
 * LocalServer. login sets the user's portal flag, which decides whether the word data is read from
 * qn_words or wordlist3. The tests check that both parse to the same PageRecords. The opened pager
 * finds the list in the static UiUtil.wordListJson, so setUp clears that field and tearDown resets
 * the session. Other tests cover selecting words for exercises, media, the diamond tabs and
 * phonetic brackets surviving onResume.
 */
package com.brineria.gzyydcall.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brineria.gzyydcall.LoginActivity;
import com.brineria.gzyydcall.MainLooper;
import com.brineria.gzyydcall.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import app.common.json.JsonHelper;
import app.pagecache.model.PageRecord;
import app.pagecache.model.WordDetailFragment;
import app.storage.AppPrefs;
import app.ui.course.UiUtil;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WordListActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // wordListJson is static and outlives a test, so it is cleared to ensure that later checks
        // read only what this test's list wrote.
        UiUtil.wordListJson = "";
    }

    @After
    public void tearDown() {
        MyApplication.getInstance().resetSession();
    }

    /** Logs this device in; portal 1 makes its user a portal user (qn_words), 0 a v3 user (wordlist3). */
    private String login(int portal) throws InterruptedException {
        // The portal flag is written to the server's user row after each login. The second login
        // therefore runs with the flag already set and picks it up.
        for (int i = 0; i < 2; i++) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            // LoginActivity finishes once login is done, so waiting for isFinishing waits for the
            // login round trip.
            MainLooper.waitFor(login::isFinishing);
            server.find("users", "id", AppPrefs.getUserId(MyApplication.getInstance())).put("portal", portal);
        }
        return AppPrefs.getUserId(MyApplication.getInstance());
    }

    private static <T extends Activity> T openUnit(Class<T> list, String unit) {
        Intent intent = new Intent(MyApplication.getInstance(), list);
        // The unit name becomes "Unit " plus the id, which is the title checked below.
        intent.putExtra("book_id", "1").putExtra("unit_id", unit).putExtra("unit_name", "Unit " + unit);
        return Robolectric.buildActivity(list, intent).setup().get();
    }

    private <T extends Activity> T openUnit1(Class<T> list) throws InterruptedException {
        T activity = openUnit(list, "1");
        ListView listview = activity.findViewById(com.brineria.gzyydcall.R.id.listview);
        // Unit 1 has ten words, so ten rows means the list has finished loading.
        MainLooper.waitFor(() -> listview.getAdapter() != null && listview.getAdapter().getCount() == 10);
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowTapOpensTheWordPagerAtThatWordWithTheList() throws Exception {
        login(1);
        WordListActivity activity = openUnit1(WordListActivity.class);
        assertEquals("Unit 1", text(activity, com.brineria.gzyydcall.R.id.title_tv));
        ListView listview = activity.listview;
        listview.getAdapter().getView(2, null, listview).performClick();
        // The pager gets only the position in its extras; the word list itself goes through
        // UiUtil.wordListJson, which is parsed next.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WordActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getExtras().getInt("_position"));
        List<PageRecord> words = JsonHelper.parseArray(UiUtil.wordListJson, PageRecord.class);
        assertEquals(10, words.size());
        assertEquals("eraser", words.get(2).getWord());
        assertEquals(2, words.get(0).getExercises().size());

        // bt2 opens the same pager at the first word, position 0.
        activity.bt2.performClick();
        started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WordActivity2.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getExtras().getInt("_position"));
    }

    @Test
    public void theChosenWordsGoToTheirExercises() throws Exception {
        login(1);
        WordListActivity activity = openUnit1(WordListActivity.class);
        // right_tv, then taps on rows 0 and 1, pick two words, and xc_bt cuts the list down to
        // them.
        activity.right_tv.performClick();
        ListView listview = activity.listview;
        listview.getAdapter().getView(0, null, listview).performClick();
        listview.getAdapter().getView(1, null, listview).performClick();
        activity.xc_bt.performClick();
        assertEquals(2, listview.getAdapter().getCount());
        activity.bt3.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(WordLRActivity.class.getName(), started.getComponent().getClassName());
        // exerciseCount is a string, and for these two words it reads "7".
        assertEquals("7", UiUtil.exerciseCount);
        WordLRActivity exercises = Robolectric.buildActivity(WordLRActivity.class, started).setup().get();
        // The exercise pager fills on the main looper, so the looper is idled before its page
        // count is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, exercises.viewPager.getAdapter().getCount());
        assertEquals("“尺子”的英文是？", text(exercises, com.brineria.gzyydcall.R.id.question_tv));
    }

    /** Both lists read the same wordlist3 rows into the same records, and as the portal sends them. */
    @Test
    public void bothListsParseWordlist3AsThePortalSendsTheWords() throws Exception {
        login(1);
        // The portal user's list is the baseline. After switching to a v3 user, both activities
        // must parse wordlist3 into equal records.
        List<PageRecord> portal = openUnit1(WordListActivity.class).wordArrayList;
        login(0);
        List<PageRecord> v3 = openUnit1(WordListActivity.class).wordArrayList;
        List<PageRecord> v3b = openUnit1(WordList2Activity.class).wordArrayList;
        for (List<PageRecord> words : List.of(v3, v3b)) {
            for (int i = 0; i < 10; i++) {
                PageRecord a = portal.get(i), b = words.get(i);
                assertEquals(a.getWordId(), b.getWordId());
                assertEquals(a.getWord(), b.getWord());
                assertEquals(a.getMeaning(), b.getMeaning());
                // Portal phonetics carry their brackets and v3 ones do not, so "[" plus the v3
                // value must equal the portal value.
                assertEquals(a.getPhonetic(), "[" + b.getPhonetic() + "]");
                assertEquals(a.getAudioName(), b.getAudioName());
                assertEquals(a.getAudioName2(), b.getAudioName2());
                assertEquals(a.getImageName(), b.getImageName());
                assertEquals(a.getSentences(), b.getSentences());
                assertEquals(a.getSentenceAudio(), b.getSentenceAudio());
                assertEquals(a.getExercises().size(), b.getExercises().size());
                for (PageRecord.PageRef e : b.getExercises()) {
                    // Exercises are matched by id, not by position, so their order may differ
                    // between the two sources.
                    PageRecord.PageRef p = a.getExercises().stream().filter(x -> x.getId().equals(e.getId())).findFirst().get();
                    assertEquals(p.getType() + p.getQuestion() + p.getAnswer() + p.getOptions() + p.getExplain() + p.getAnalysis(),
                            e.getType() + e.getQuestion() + e.getAnswer() + e.getOptions() + e.getExplain() + e.getAnalysis());
                }
            }
        }
    }

    /** A v3 user's list, its word pages and its reading in order show and play the files the server serves. */
    @Test
    public void aV3UsersWordsShowAndPlayTheServersMedia() throws Exception {
        // recordPlayed collects the data source of every sound played, for the servesTheSound
        // checks.
        List<DataSource> played = WordPagerTest.recordPlayed();
        login(0);
        WordList2Activity list = openUnit1(WordList2Activity.class);
        View row = list.listview.getAdapter().getView(0, null, list.listview);
        WordPagerTest.showsTheServersPicture(row.findViewById(com.brineria.gzyydcall.R.id.iv));
        row.performClick();
        WordActivity2 pages = Robolectric.buildActivity(WordActivity2.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        // The pager adapter's first fragment is the detail page for word 0, the row that was
        // clicked.
        WordDetailFragment detail = (WordDetailFragment) ((WordActivity2.WordPagerAdapter2) pages.viewPager.getAdapter()).fragments.get(0);
        WordPagerTest.showsTheServersPicture(detail.iv);
        WordPagerTest.servesTheSound(played.get(0));

        // Clearing the list makes the next sound recorded the first one played by
        // WordOrderPlayActivity.
        played.clear();
        list.bt1.performClick();
        Robolectric.buildActivity(WordOrderPlayActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup();
        MainLooper.waitFor(() -> !played.isEmpty());
        WordPagerTest.servesTheSound(played.get(0));
    }

    /** A diamond tab tapped while the unit loads, or when the unit has no words, shows no words. */
    @Test
    public void aTabWithNoWordsYetStaysEmpty() throws Exception {
        login(0);
        WordListActivity one = openUnit(WordListActivity.class, "99");
        WordList2Activity two = openUnit(WordList2Activity.class, "99");
        // These taps land while the unit may still be loading, before either list is set.
        one.tp_tv2.performClick();
        two.tp_tv2.performClick();
        // Both lists must have loaded, even if empty, before the second tab is tapped.
        MainLooper.waitFor(() -> one.wordArrayList != null && two.wordArrayList != null);
        one.tp_tv3.performClick();
        two.tp_tv3.performClick();
        assertEquals(0, one.listview.getCount() + two.listview.getCount());
    }

    /** Coming back from a word screen rebuilds the lists with one pair of brackets round each phonetic. */
    @Test
    public void comingBackKeepsOnePairOfBrackets() throws Exception {
        login(1);
        WordListActivity one = openUnit1(WordListActivity.class);
        WordList2Activity two = openUnit1(WordList2Activity.class);
        String phonetic = one.wordArrayList.get(0).getPhonetic();
        assertTrue(phonetic.startsWith("[") && !phonetic.startsWith("[["));
        // Each pass leaves through bt1 and resumes, which rebuilds the lists. A phonetic such as
        // "[x]" must not become "[[x]]" after two passes.
        for (int i = 0; i < 2; i++) {
            one.bt1.performClick();
            one.onResume();
            two.bt1.performClick();
            two.onResume();
        }
        assertEquals(phonetic, one.wordArrayList.get(0).getPhonetic());
        assertEquals(phonetic, two.wordArrayList.get(0).getPhonetic());
    }

    /** 零钻石: a task without stars; 单钻石: stars in every task; 双钻石: three stars in every task. */
    @Test
    public void diamondTabsFollowTheStarsOfTheThreeTasks() throws Exception {
        String user = login(0);
        // Word 1 has three stars in all three tasks, so it counts as double diamond.
        server.table("word_scores").add(JSONObject.parseObject("{\"user_id\":\"" + user + "\",\"word_id\":\"1\",\"task1\":3,\"task2\":3,\"task3\":3}"));
        // Word 2 has stars in every task (1, 3, 2) but not three in each, so it counts as single
        // diamond.
        server.table("word_scores").add(JSONObject.parseObject("{\"user_id\":\"" + user + "\",\"word_id\":\"2\",\"task1\":1,\"task2\":3,\"task3\":2}"));
        // Word 3 has no task3, so like the seven unscored words it counts as zero: 8 zero, 1
        // single, 1 double out of 10.
        server.table("word_scores").add(JSONObject.parseObject("{\"user_id\":\"" + user + "\",\"word_id\":\"3\",\"task1\":3,\"task2\":3}"));
        WordListActivity one = openUnit1(WordListActivity.class);
        assertEquals("全部10 零钻石8 单钻石1 双钻石1", text(one, com.brineria.gzyydcall.R.id.tp_tv1) + " " + text(one, com.brineria.gzyydcall.R.id.tp_tv2)
                + " " + text(one, com.brineria.gzyydcall.R.id.tp_tv3) + " " + text(one, com.brineria.gzyydcall.R.id.tp_tv4));
        WordList2Activity two = openUnit1(WordList2Activity.class);
        assertEquals("全部10 无钻8 单钻1 双钻1", text(two, com.brineria.gzyydcall.R.id.tp_tv1) + " " + text(two, com.brineria.gzyydcall.R.id.tp_tv2)
                + " " + text(two, com.brineria.gzyydcall.R.id.tp_tv3) + " " + text(two, com.brineria.gzyydcall.R.id.tp_tv4));
        one.tp_tv4.performClick();
        // The double tab shows word 1, ruler; the single tab below shows word 2, pencil.
        assertEquals("ruler", ((PageRecord) one.listview.getAdapter().getItem(0)).getWord());
        one.tp_tv3.performClick();
        assertEquals("pencil", ((PageRecord) one.listview.getAdapter().getItem(0)).getWord());
        // The scores are removed, so later tests using this server table start with no scores.
        server.table("word_scores").clear();
    }
}
