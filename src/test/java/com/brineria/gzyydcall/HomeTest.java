/*
 * Robolectric tests of the two home activities and their tab fragments, run against a LocalServer
 * started before each test. Most tests log in through LoginActivityTest.login, open the home that
 * login starts, and then drive tabs, unit grids, search, favourites and the ad pager. They check
 * server tables, started intents and toasts. home() stores the activity controller so tests can
 * pause, resume or destroy the last home. Rows a test adds are removed in finally blocks. Server
 * replies are awaited with waitFor, and fragment transactions are flushed by idling the main
 * looper.
 */
package com.brineria.gzyydcall;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brineria.gzyydcall.alipay.PayDemoActivity;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.book.BookActivity;
import com.brineria.gzyydcall.word.WordActivity3;
import com.brineria.gzyydcall.word.WordList2Activity;
import com.brineria.gzyydcall.word.WordListActivity;
import com.brineria.gzyydcall.word.WordPagerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import app.storage.AppPrefs;
import app.ui.course.BaseFragment;
import app.ui.course.CourseHomeFragment;
import app.ui.course.FavWordFragment;
import app.ui.course.GameHomeFragment;
import app.ui.course.UiUtil;
import app.ui.course.UserCenterFragment;
import app.ui.course.WordHomeFragment;
import app.ui.course.WordHomeFragment2;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private LocalServer server;
    /**
     * Set by home(), so a second home() call replaces it with the newer home.
     */
    private ActivityController<Main2Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Every media source reports 1000 ms with no preparation delay, so players the screens
        // create can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // The session is reset so the next test's login starts without this test's user.
        MyApplication.getInstance().resetSession();
    }

    /** Logs in from the start and opens the home screen that the login starts, its units loaded. */
    private Main2Activity home() throws InterruptedException {
        // Building Main2Activity from the intent the login started keeps whatever extras the login
        // put on it.
        Intent next = shadowOf(LoginActivityTest.login()).getNextStartedActivity();
        controller = Robolectric.buildActivity(Main2Activity.class, next).setup();
        Main2Activity home = controller.get();
        // The units grid gets its adapter only after the server reply, so returning earlier would
        // hand tests a null adapter.
        waitFor(() -> wordTab(home).gridView.getAdapter() != null);
        return home;
    }

    /** How many rows of a server table have the field equal to the value. */
    private int rows(String table, String field, int value) {
        int n = 0;
        for (Object row : server.table(table)) {
            // fastjson's getIntValue converts the field to an int, so "1" and 1 both match value
            // 1. A row without the field counts as 0.
            n += ((JSONObject) row).getIntValue(field) == value ? 1 : 0;
        }
        return n;
    }

    /** Taps a tab; the fragment transaction it commits runs on the main looper. */
    private static void tap(View tab) {
        tab.performClick();
        // Without idling, the show/hide transaction the click committed is still queued, and
        // shown() would see the previous tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WordHomeFragment2 wordTab(FragmentActivity home) {
        // The cast fails with a ClassCastException when another tab is showing.
        return (WordHomeFragment2) shown(home);
    }

    /** The one tab fragment that is not hidden. */
    private static Fragment shown(FragmentActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) {
                // This fails as soon as a second visible tab fragment is found. With no visible
                // tab the method returns null.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void afterLoginTheHomeShowsTheBooksUnitsAndEachTabOnTap() throws Exception {
        Main2Activity home = home();
        // A fresh user's book has texts, so the course tab shows, and the grid holds the server's
        // units for book 1.
        assertEquals(View.VISIBLE, home.kyu_kewen.getVisibility());
        assertEquals(rows("units", "book_id", 1), wordTab(home).gridView.getAdapter().getCount());

        tap(home.kyu_kewen);
        assertTrue(shown(home) instanceof CourseHomeFragment);
        tap(home.kyu_game);
        assertTrue(shown(home) instanceof GameHomeFragment);
        tap(home.kyu_scj);
        assertTrue(shown(home) instanceof FavWordFragment);
        tap(home.kyu_my);
        assertTrue(shown(home) instanceof UserCenterFragment);
        assertEquals(home.getResources().getColor(R.color.kyu_tab_choose), home.kyu_my_tv.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.kyu_tab_unchoose), home.kyu_word_tv.getCurrentTextColor());
        tap(home.kyu_word);
        assertTrue(shown(home) instanceof WordHomeFragment2);

        // The first back press only warns with a toast, and the second within the same run
        // finishes the home.
        home.onBackPressed();
        assertEquals("再按一次退出" + home.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void theCourseTabIsHiddenForABookWithoutTexts() {
        // Built straight from an intent carrying haskewen "0", so no login or server reply is
        // needed.
        Intent intent = new Intent(MyApplication.getInstance(), Main2Activity.class).putExtra("haskewen", "0");
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        assertEquals(View.GONE, home.kyu_kewen.getVisibility());
    }

    @Test
    public void aLockedUnitOpensThePaymentAndTheFirstItsWordList() throws Exception {
        Main2Activity home = home();
        ListAdapter units = wordTab(home).gridView.getAdapter();
        // For an unpaid user, unit 1 is locked and starts the payment, while unit 0 opens its word
        // list with unit_id "1".
        units.getView(1, null, wordTab(home).gridView).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        units.getView(0, null, wordTab(home).gridView).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(WordListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("unit_id"));

        // Back from the unit with a word learned: the unit and the summary show it.
        server.table("word_scores").add(new JSONObject().fluentPut("user_id", String.valueOf(MyApplication.appState.pageIndex))
                .fluentPut("unit_id", "1").fluentPut("word_id", "1").fluentPut("readscore", 3));
        // Pausing and resuming makes the tab read the scores again, as it would on return from the
        // word list.
        controller.pause().resume();
        TextView summary = wordTab(home).getView().findViewById(R.id.summary_tv);
        waitFor(() -> summary.getText().toString().contains("已学1个"));
        // tv3 reads learned over total, so one scored word in unit 1 shows "1/N", with N the words
        // of unit 1.
        assertEquals("1/" + rows("words", "unit_id", 1), wordTab(home).gridView.getAdapter().getView(0, null, wordTab(home).gridView)
                .<TextView>findViewById(R.id.tv3).getText().toString());
    }

    @Test
    public void theAdsShowForAPaidBookAndNoneWhileUnpaid() throws Exception {
        // The first home() logs in a new, unpaid user, whose ad pager is hidden.
        ViewPager unpaid = wordTab(home()).getView().findViewById(R.id.viewPager);
        assertEquals(View.GONE, unpaid.getVisibility());

        // The test's own pay row for the user's book; the next login gives its status "1".
        JSONObject pay = new JSONObject().fluentPut("id", "98").fluentPut("user_id", AppPrefs.getUserId(MyApplication.getInstance()))
                .fluentPut("book_id", AppPrefs.getBookId(MyApplication.getInstance())).fluentPut("device_id", MyApplication.getInstance().deviceId).fluentPut("level", "1");
        server.table("pays").add(pay);
        try {
            // The second home() logs in again on the same device, so the login now finds the pay
            // row.
            ViewPager ads = wordTab(home()).getView().findViewById(R.id.viewPager);
            // One second of main-looper time runs the posted work before the pager is checked.
            shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(View.VISIBLE, ads.getVisibility());
            assertEquals(2, ads.getAdapter().getCount());
            // Gone with the home, the ads turn no more.
            controller.pause().stop().destroy();
            int page = ads.getCurrentItem();
            // The page is read after destroy, and ten seconds of looper time would advance any
            // auto-scroll still posted. An unchanged page shows it stopped.
            shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(page, ads.getCurrentItem());
        } finally {
            server.table("pays").remove(pay);
        }
    }

    @Test
    public void aBookChosenInTheBookScreenIsEveryTabsBookAlsoAfterTheNextStart() throws Exception {
        Main2Activity home = home();
        // back_ll opens the book screen to change the book.
        wordTab(home).getView().findViewById(R.id.back_ll).performClick();
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), choose.getComponent().getClassName());
        BookActivity books = Robolectric.buildActivity(BookActivity.class, choose).setup().get();
        waitFor(() -> books.type_lv.getAdapter() != null);
        // Type row 0 and then book row 1, which the loop below expects to be book 2.
        books.type_lv.performItemClick(null, 0, 0);
        waitFor(() -> books.book_lv.getAdapter() != null && books.book_lv.getAdapter().getCount() > 1);
        books.book_lv.performItemClick(null, 1, 1);
        // Picking a book finishes the book screen and starts a new login.
        waitFor(books::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(books).getNextStartedActivity().getComponent().getClassName());

        // The login BookActivity starts, and a new start after it, open the home on book 2, unpaid.
        for (int start = 0; start < 2; start++) {
            // Clearing the session before each login shows the chosen book also holds after a new
            // start, not only in the current session.
            MyApplication.getInstance().resetSession();
            Main2Activity again = home();
            assertEquals(rows("units", "book_id", 2), wordTab(again).gridView.getAdapter().getCount());
            tap(again.kyu_kewen);
            android.widget.GridView course = shown(again).getView().findViewById(R.id.gridView);
            waitFor(() -> course.getAdapter() != null && course.getAdapter().getCount() == rows("units", "book_id", 2));
            // Course unit 1 is locked, because the newly chosen book is unpaid.
            course.getAdapter().getView(1, null, course).performClick();
            assertEquals(PayDemoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            tap(again.kyu_my);
            // The user centre's name ends with "-B2" for book 2.
            assertTrue(shown(again).getView().<TextView>findViewById(R.id.name_tv).getText().toString().endsWith("-B2"));
        }
    }

    /** A new device's user (v3): the word opens with the server's audio, and its star adds it. */
    @Test
    public void aSearchOpensTheWordAndAMissingWordIsToldOf() throws Exception {
        // Recording starts before the home opens, so the word page's first played source is
        // captured.
        List<DataSource> played = WordPagerTest.recordPlayed();
        Main2Activity home = home();
        WordHomeFragment2 word = wordTab(home);
        word.getView().<android.widget.EditText>findViewById(R.id.et_tv).setText("Pencil");
        word.getView().findViewById(R.id.right_ll).performClick();
        // The search reply is asynchronous. peek waits without consuming the intent that the next
        // line takes.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(WordActivity3.class.getName(), opened.getComponent().getClassName());
        // The word list the search stores holds "pencil" for the query "Pencil", so the match
        // ignores case.
        assertTrue(UiUtil.wordListJson.contains("\"word\":\"pencil\""));
        WordActivity3 page = Robolectric.buildActivity(WordActivity3.class, opened).setup().get();
        Fragment detail = ((WordActivity3.WordPagerAdapter3) page.viewPager.getAdapter()).fragments.get(0);
        WordPagerTest.servesTheSound(played.get(0));
        // rt_ll is the star. The wait needs both the server row for word 2 and the confirming
        // toast.
        detail.getView().findViewById(R.id.rt_ll).performClick();
        waitFor(() -> server.find("favorites", "word_id", "2") != null && "已添加收藏！".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite added by the star is taken off the server again before the second search.
        server.table("favorites").remove(server.find("favorites", "word_id", "2"));

        word.getView().<android.widget.EditText>findViewById(R.id.et_tv).setText("zebra");
        word.getView().findViewById(R.id.right_ll).performClick();
        waitFor(() -> "没有查询到您的单词！".equals(ShadowToast.getTextOfLatestToast()));
        // A word the server lacks starts no screen.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aRemovedFavouriteLeavesTheListWhenTheServerConfirms() throws Exception {
        Main2Activity home = home();
        WordHomeFragment2 wordTab = wordTab(home);
        // time equals the word id, so word 2, "pencil", is the newest and listed first.
        String user = favourites(1, 2);
        tap(home.kyu_scj);
        FavWordFragment fav = (FavWordFragment) shown(home);
        waitFor(() -> fav.wordArrayList.size() == 2);
        assertEquals("pencil", fav.wordArrayList.get(0).getWord());
        fav.listview.getAdapter().getView(0, null, fav.listview).performClick();
        WordActivity3 page = Robolectric.buildActivity(WordActivity3.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("pencil", page.<TextView>findViewById(R.id.tv1).getText().toString());

        // lf_ll is tapped before the removals below, which use each row's select_iv.
        fav.lf_ll.performClick();
        // The server out of reach: the removal fails and the word stays.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            // Binding port 0 and closing the socket leaves a port with nothing listening. Pointing
            // LocalServer.PROPERTY at it makes the removal fail to connect.
            System.setProperty(LocalServer.PROPERTY, "http://localhost:" + closed.getLocalPort());
        }
        try {
            fav.listview.getAdapter().getView(0, null, fav.listview).findViewById(R.id.select_iv).performClick();
            waitFor(() -> "取消收藏异常！".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // LocalServer.start() runs in finally, so later requests reach a live server even if
            // the wait failed.
            LocalServer.start();
        }
        assertEquals(2, fav.wordArrayList.size());

        // A search in the word tab while the removal is in flight: each reply reaches its own screen.
        fav.listview.getAdapter().getView(0, null, fav.listview).findViewById(R.id.select_iv).performClick();
        // The search is sent while the removal is still in flight.
        wordTab.getView().<android.widget.EditText>findViewById(R.id.et_tv).setText("ruler");
        wordTab.getView().findViewById(R.id.right_ll).performClick();
        // Right after the taps the row is still listed, because the list shrinks only on the
        // server's confirmation.
        assertEquals(2, fav.wordArrayList.size());
        // Both replies are awaited together: the favourites lose one row and the home starts a
        // word page.
        waitFor(() -> fav.wordArrayList.size() == 1 && shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("ruler", fav.wordArrayList.get(0).getWord());
        assertEquals(1, fav.listview.getAdapter().getCount());
        // Word 1 is the only favourite of this user left on the server.
        assertEquals("1", server.find("favorites", "user_id", user).getString("word_id"));
    }

    @Test
    public void aPortalUserGetsUnitsWordsAndTheWordBookFromThePortal() throws Exception {
        // A portal user bound to this device is added before home(), so the login finds it. The id
        // starts at 3001 plus the table's size.
        server.table("users").add(new JSONObject().fluentPut("id", 3001 + server.table("users").size())
                .fluentPut("deviceid", MyApplication.getInstance().deviceId).fluentPut("book_id", 1).fluentPut("portal", 1));
        Main2Activity home = home();
        // For a portal user the login marks the app state as loaded.
        assertTrue(MyApplication.appState.isLoaded);
        assertEquals(rows("units", "book_id", 1), wordTab(home).gridView.getAdapter().getCount());
        WordHomeFragment2 word = wordTab(home);
        word.getView().<android.widget.EditText>findViewById(R.id.et_tv).setText("ruler");
        word.getView().findViewById(R.id.right_ll).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(UiUtil.wordListJson.contains("\"word\":\"ruler\""));

        // 21 favourites (the oldest of a word the server has not): the first page is full.
        favourites(0, 20);
        // Words 0 to 20 make 21 favourites. With time equal to the word id, words 20 down to 1
        // fill the first page of 20 and word 0 is left for the next page.
        tap(home.kyu_scj);
        FavWordFragment fav = (FavWordFragment) shown(home);
        waitFor(() -> fav.wordArrayList.size() == 20);
        // Two rows removed before either reply: each reply takes out its own row.
        fav.listview.getAdapter().getView(0, null, fav.listview).findViewById(R.id.select_iv).performClick();
        // Both taps land before either reply, and 20 minus 2 leaves 18 rows once each reply has
        // removed its own row.
        fav.listview.getAdapter().getView(1, null, fav.listview).findViewById(R.id.select_iv).performClick();
        waitFor(() -> fav.wordArrayList.size() == 18);
        // Rows 0 and 1 were words 20 and 19, so word 18 now leads.
        assertEquals("18", fav.wordArrayList.get(0).getWordId());
        // 21 rows added minus 2 removed leaves 19 on the server.
        assertEquals(19, rows("favorites", "user_id", MyApplication.appState.pageIndex));

        // The next page is now empty: the loaded words stay, with no more to ask for.
        fav.more_tv.performClick();
        // The next page holds only word 0, which the server lacks, so nothing more is added and
        // the more button goes away.
        waitFor(() -> fav.more_tv.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, fav.listview.getVisibility());
        // right_tv reads loaded over total: 18 shown of the 19 rows the server holds.
        assertEquals("18/19", fav.right_tv.getText().toString());
    }

    /** Adds favourites of words first..last (their ids, oldest first) for the logged-in user; returns the user id. */
    private String favourites(int first, int last) {
        // appState.pageIndex is the same value the other tests write as user_id for the logged-in
        // user.
        String user = String.valueOf(MyApplication.appState.pageIndex);
        for (int w = first; w <= last; w++) {
            // time is the word id, so a larger id counts as newer.
            server.table("favorites").add(new JSONObject().fluentPut("user_id", user).fluentPut("word_id", String.valueOf(w))
                    .fluentPut("book_id", "1").fluentPut("unit_id", "1").fluentPut("time", w));
        }
        return user;
    }

    /** Logs this device in and hosts the other word home (no route leads to it), its units loaded. */
    private WordHomeFragment otherWordHome() throws InterruptedException {
        // The intent the login started is left unread, and the fragment is hosted in a bare
        // FragmentActivity instead.
        LoginActivityTest.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WordHomeFragment word = new WordHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, word).commit();
        // gridView is null until the fragment's view exists, so both it and its adapter are
        // checked.
        waitFor(() -> word.gridView != null && word.gridView.getAdapter() != null);
        assertEquals(rows("units", "book_id", 1), word.gridView.getAdapter().getCount());
        return word;
    }

    @Test
    public void theOtherWordHomeShowsUnitsAdsAndItsLocksAndSearches() throws Exception {
        server.table("users").add(new JSONObject().fluentPut("id", 3001 + server.table("users").size())
                .fluentPut("deviceid", MyApplication.getInstance().deviceId).fluentPut("book_id", 1).fluentPut("portal", 1));
        WordHomeFragment word = otherWordHome();
        FragmentActivity host = word.getActivity();
        // The portal user's two ads fill the pager.
        assertEquals(2, word.getView().<ViewPager>findViewById(R.id.viewPager).getAdapter().getCount());

        // Unit 1 is locked and starts the payment, while unit 0 opens WordList2Activity instead of
        // WordListActivity.
        word.gridView.getAdapter().getView(1, null, word.gridView).performClick();
        assertEquals(PayDemoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        word.gridView.getAdapter().getView(0, null, word.gridView).performClick();
        assertEquals(WordList2Activity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        word.getView().<android.widget.EditText>findViewById(R.id.et_tv).setText("zebra");
        word.getView().findViewById(R.id.right_ll).performClick();
        waitFor(() -> "没有查询到您的单词！".equals(ShadowToast.getTextOfLatestToast()));

        // Removed, the home's ads turn no more.
        ViewPager ads = word.getView().findViewById(R.id.viewPager);
        // One second of looper time runs the pager's posted work before the fragment is removed.
        shadowOf(Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        host.getSupportFragmentManager().beginTransaction().remove(word).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // The page is read after removal. Ten seconds of looper time would move any auto-scroll
        // still posted.
        int page = ads.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(page, ads.getCurrentItem());
    }

    /**
     * A new device's user (v3) has the login's ad rows, which are no AdInfo: the home hides its ad pager.
     * Units named shorter than their kind's short name open too.
     */
    @Test
    public void theOtherWordHomeOpensForANewDevicesUserWithoutAdsAndWithShortUnitNames() throws Exception {
        // The unit and kind names are short, such as "2" under "Module", which the home must open
        // without failing.
        List<JSONObject> units = java.util.Arrays.asList(
                new JSONObject().fluentPut("id", 901).fluentPut("book_id", 1).fluentPut("uname", "Starter").fluentPut("name", "Module 1"),
                new JSONObject().fluentPut("id", 902).fluentPut("book_id", 1).fluentPut("uname", "Starter").fluentPut("name", "Unit 1"),
                new JSONObject().fluentPut("id", 903).fluentPut("book_id", 1).fluentPut("uname", "Module").fluentPut("name", "2"));
        for (JSONObject u : units) {
            // sort follows the id and every unit shares one icon, so the added rows carry the
            // fields the grid reads.
            server.table("units").add(u.fluentPut("sort", u.get("id")).fluentPut("icon", "unit1.png"));
        }
        try {
            assertEquals(View.GONE, otherWordHome().getView().findViewById(R.id.viewPager).getVisibility());
        } finally {
            // The added units leave the table even when the assertion fails.
            server.table("units").removeAll(units);
        }
    }

    /** Recreated from saved state on the game tab, each home reuses the game fragment the framework restored. */
    @Test
    public void aRecreatedHomeReusesTheTabFragmentTheFrameworkRestored() {
        // Both homes go through the same check. chooseIndex is 2 for Main2Activity and 1 for
        // Main4Activity, both naming the game tab.
        for (Class<? extends FragmentActivity> type : List.of(Main2Activity.class, Main4Activity.class)) {
            ActivityController<? extends FragmentActivity> recreated = Robolectric.buildActivity(type);
            // The stand-in's manager restores nothing; the fragment is put where the framework restores it.
            Fragment game = new GameHomeFragment();
            recreated.get().getSupportFragmentManager().beginTransaction().add(R.id.main_flyt_content, game).commitNow();
            Bundle saved = new Bundle();
            // These are the saved-state keys the homes read on recreation: isRecycle marks a
            // recreation and chooseIndex the tab that was shown.
            saved.putBoolean("isRecycle", true);
            saved.putInt("chooseIndex", type == Main2Activity.class ? 2 : 1);
            // setup(saved) passes the bundle to onCreate, as a recreation after the process was
            // killed would.
            FragmentActivity home = recreated.setup(saved).get();
            shadowOf(Looper.getMainLooper()).idle();
            // assertSame demands the very fragment added above, not a new game fragment.
            assertSame(game, shown(home));
            tap(home instanceof Main2Activity ? ((Main2Activity) home).kyu_word : ((Main4Activity) home).kyu_word);
            assertTrue(shown(home) instanceof WordHomeFragment2);
            assertTrue(game.isHidden());
        }
    }

    @Test
    public void main4SwitchesItsTabs() {
        // Main4Activity opens without an intent or a login and starts on the word tab.
        Main4Activity home = Robolectric.buildActivity(Main4Activity.class).setup().get();
        assertTrue(shown(home) instanceof WordHomeFragment2);
        tap(home.kyu_game);
        assertTrue(shown(home) instanceof GameHomeFragment);
        tap(home.kyu_scj);
        assertTrue(shown(home) instanceof FavWordFragment);
        tap(home.kyu_my);
        assertTrue(shown(home) instanceof UserCenterFragment);
        tap(home.kyu_word);
        assertTrue(shown(home) instanceof WordHomeFragment2);
    }
}
