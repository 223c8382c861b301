/*
 * Robolectric tests for the word pagers WordActivity2 and WordActivity3 and the fragments on their
 * pages. A LocalServer is started before each test. setUp fills UiUtil.wordListJson with two
 * words, and the first has one multiple-choice exercise. Each test opens a pager, moves to a page
 * by index and drives that page's views. It then checks texts, colours, the players made through
 * ShadowMediaPlayer and the rows the server stores. tearDown clears the access token and resets
 * the static session so that no test sees another's state.
 */
package com.brineria.gzyydcall.word;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.set.SettingsActivity;
import com.zhy.view.flowlayout.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.common.json.JsonHelper;
import app.pagecache.core.AppConfig;
import app.pagecache.core.ui.InfoDialog;
import app.pagecache.model.PageRecord;
import app.pagecache.model.WordReadFragment;
import app.pagecache.model.WordSpellFragment;
import app.pagecache.model.WordSpellFragment2;
import app.ui.course.UiUtil;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class WordPagerTest {
    /**
     * Started fresh for every test; tests read its tables through find(table, column, value).
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Default for tests that don't record: every sound lasts 1000 ms and nothing is logged.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyApplication.appState.pageIndex = 1001;
        MyApplication.appState.isLoaded = false;
        List<PageRecord> words = new ArrayList<>();
        words.add(word("5", "bag", "n. 书包"));
        words.add(word("2", "pencil", "n. 铅笔"));
        PageRecord.PageRef choice = new PageRecord.PageRef();
        choice.setType("1");
        choice.setQuestion("bag");
        // Options are split on "##". Answer B is the second one, 书包, so option 0 (尺子) is wrong and
        // option 1 is right in the exercise tests.
        choice.setOptions("尺子##书包##铅笔");
        choice.setAnswer("B");
        words.get(0).setPageRefs(new ArrayList<>(List.of(choice)));
        UiUtil.wordListJson = JsonHelper.toJson(words);
    }

    @After
    public void tearDown() {
        // aSentenceIsPlayedOnlyWithItsSoundAndSpokenWhole sets a token; clearing it keeps later
        // tests on the guest path.
        AppConfig.accessToken = "";
        MyApplication.getInstance().resetSession();
    }

    /**
     * Every word shares book and unit "1" and one phonetic. The unit is the value the favourite
     * test expects the server to store.
     */
    private static PageRecord word(String id, String text, String meaning) {
        PageRecord w = new PageRecord();
        w.setWordId(id);
        w.setBookId("1");
        w.setUnitId("1");
        w.setWord(text);
        w.setMeaning(meaning);
        w.setPhonetic("bæɡ");
        w.setAudioUs(text + "_us.mp3");
        // English sentence, CRLF, then the meaning. The detail page still shows this as a single
        // row, and only the English line is expected to be spoken.
        w.setSentence("I have a " + text + ".\r\n" + meaning);
        w.setSentenceAudio(text + "_s.mp3");
        return w;
    }

    /** Opens WordActivity2 at word 0 and shows page n; returns that page. */
    private static Fragment page(WordActivity2 activity, int n) {
        activity.viewPager.setCurrentItem(n);
        // Runs the pending main-thread work so the chosen fragment has created its view before it
        // is returned.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The adapter's fragments list is indexed like the pages, so n picks the page just shown.
        return ((WordActivity2.WordPagerAdapter2) activity.viewPager.getAdapter()).fragments.get(n);
    }

    private static WordActivity2 open() {
        return Robolectric.buildActivity(WordActivity2.class, new Intent().putExtra("_position", 0)).setup().get();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Records the data sources that the media players are given (each plays for a second). */
    public static List<DataSource> recordPlayed() {
        List<DataSource> played = new ArrayList<>();
        // Replaces the provider from setUp, so only sources given after this call are logged.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        return played;
    }

    /** Waits until the view shows the server's picture: its 64-pixel placeholder, not the failure icon. */
    public static void showsTheServersPicture(ImageView picture) throws Exception {
        // Polls until the drawable is a bitmap exactly 64 pixels wide.
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 64);
    }

    /** Checks that the server answers the address played with a sound file (its WAV). */
    public static void servesTheSound(DataSource played) throws Exception {
        // DataSource keeps its URL in the private field dataSource, read here by reflection.
        Field url = DataSource.class.getDeclaredField("dataSource");
        url.setAccessible(true);
        try (InputStream in = new URL((String) url.get(played)).openStream()) {
            // A WAV file starts with the four ASCII bytes RIFF.
            assertEquals("RIFF", new String(in.readNBytes(4), StandardCharsets.US_ASCII));
        }
    }

    @Test
    public void eachPageShowsItsWord() {
        WordActivity2 activity = open();
        // Two words make seven pages: bag's detail, reading, spelling and exercise (indices 0–3),
        // a page titled 单词趣背2/2 at 4, then pencil's pages from 5.
        assertEquals(7, activity.viewPager.getAdapter().getCount());
        Fragment detail = page(activity, 0);
        assertEquals("bag", text(detail, R.id.tv1));
        assertEquals(1, ((ListView) detail.getView().findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("bag", text(page(activity, 1), R.id.tv1));
        Fragment spell = page(activity, 2);
        assertEquals("n. 书包", text(spell, R.id.zh_tv));
        // One empty slot per letter of bag.
        assertEquals(3, ((FlowLayout) spell.getView().findViewById(R.id.iflowlayout)).getChildCount());
        assertEquals("bag", text(page(activity, 3), R.id.question_tv));
        assertEquals("单词趣背2/2", text(page(activity, 4), R.id.title_tv));
        assertEquals("pencil", text(page(activity, 5), R.id.tv1));

        // The favourites pager opened at position 1 has three pages and starts on pencil.
        WordActivity3 fav = Robolectric.buildActivity(WordActivity3.class, new Intent().putExtra("_position", 1)).setup().get();
        assertEquals(3, fav.viewPager.getAdapter().getCount());
        assertEquals("pencil", ((TextView) fav.findViewById(R.id.tv1)).getText().toString());
    }

    /** With no word data only a toast shows; back then closes either pager. */
    @Test
    public void backWithNoWordsClosesThePager() {
        // An empty string gives no words. Each pager must still finish on back instead of failing.
        UiUtil.wordListJson = "";
        for (Class<? extends Activity> pager : List.of(WordActivity2.class, WordActivity3.class)) {
            Activity activity = Robolectric.buildActivity(pager, new Intent().putExtra("_position", 0)).setup().get();
            // Down and up are both sent, as a real back press would be.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void spellingIsCheckedRightAndWrong() throws Exception {
        Fragment spell = page(open(), 2);
        FlowLayout tiles = spell.getView().findViewById(R.id.flowlayout);
        FlowLayout slots = spell.getView().findViewById(R.id.iflowlayout);
        // tiles are the sorted letters a, b, g
        tiles.getChildAt(1).performClick();
        tiles.getChildAt(0).performClick();
        tiles.getChildAt(2).performClick();
        int green = spell.getResources().getColor(R.color.truegreen);
        assertEquals(green, ((TextView) slots.getChildAt(2)).getCurrentTextColor());
        // A right spelling gives the word 3 stars.
        assertEquals(3, ((WordActivity2.WordPagerAdapter2) ((WordActivity2) spell.getActivity()).viewPager.getAdapter()).words.get(0).getStars());
        // After moving on to page 3, the test waits until the server holds writescore 3 for word
        // 5.
        page((WordActivity2) spell.getActivity(), 3);
        waitFor(() -> server.find("word_scores", "word_id", "5") != null && server.find("word_scores", "word_id", "5").getIntValue("writescore") == 3);
        page((WordActivity2) spell.getActivity(), 2);

        // After clearing, 2, 0, 1 spells g, a, b: slot 0 holds g where b belongs, so it is red,
        // and slot 1's a matches, so it is green.
        spell.getView().findViewById(R.id.clear_bt).performClick();
        tiles.getChildAt(2).performClick();
        tiles.getChildAt(0).performClick();
        tiles.getChildAt(1).performClick();
        int red = spell.getResources().getColor(R.color.truered);
        assertEquals(red, ((TextView) slots.getChildAt(0)).getCurrentTextColor());
        assertEquals(green, ((TextView) slots.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void aRecordingIsScoredByTheServer() throws Exception {
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int[] given = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // half a second of a loud tone, then silence
                int n = Math.min(size, 8000 - given[0]);
                for (int i = 0; i < n; i++) {
                    // A square wave of ±9000 with a period of 20 samples.
                    data[offset + i] = (short) (i % 20 < 10 ? 9000 : -9000);
                }
                given[0] += Math.max(n, 0);
                return Math.max(n, 0);
            }
        });
        Fragment read = page(open(), 1);
        List<MediaPlayer> made = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        read.getView().findViewById(R.id.record_ib).performClick();
        // Waits until every sample has been read, then gives the looper 6 s so the take can end
        // and be sent.
        waitFor(() -> given[0] == 8000);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        waitFor(() -> text(read, R.id.score_tv).matches("得分\\d+"));
        File[] wavs = new File(MyApplication.getAppContext().getFilesDir(), "wtrecorder").listFiles((d, n) -> n.endsWith(".wav"));
        // Scores the saved WAV with the server's own routine, so the score shown must match it
        // exactly and be positive.
        int score = localserver.WordPageRoutes.audioScore(Files.readAllBytes(wavs[0].toPath()), "bag");
        assertTrue(score > 0);
        assertEquals("得分" + score, text(read, R.id.score_tv));
        // playing the take again releases the player that played it first
        read.getView().findViewById(R.id.play_ib).performClick();
        // Playing again makes a second player; the first must have been released.
        assertEquals(2, made.size());
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(made.get(0)).getState());
    }

    @Test
    public void aWordSoundThatFailsToLoadIsNotPrepared() {
        List<DataSource> played = recordPlayed();
        View audio = page(open(), 1).getView().findViewById(R.id.audio_iv_1);
        audio.performClick();
        // Static, so one player is shared by every WordReadFragment.
        MediaPlayer player = ReflectionHelpers.getStaticField(WordReadFragment.class, "mediaPlayer");
        // EMULATE makes calls in a wrong state act as on a device rather than throw.
        Shadows.shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The last source given, this word's sound, now fails with an IOException. After the
        // second click the player must still be IDLE, never prepared.
        ShadowMediaPlayer.addException(played.get(played.size() - 1), new IOException("unreadable"));
        audio.performClick();
        assertEquals(ShadowMediaPlayer.State.IDLE, Shadows.shadowOf(player).getState());
    }

    @Test
    public void leavingTheWordPagesReleasesTheirPlayersAndStopsTheRecordingTimer() {
        Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<WordActivity2> screen = Robolectric.buildActivity(WordActivity2.class, new Intent().putExtra("_position", 0)).setup();
        // Starts the spelling page's player, the reading page's word sound and a recording, then
        // the favourites pager's spelling player.
        page(screen.get(), 2).getView().findViewById(R.id.play_iv).performClick();
        Fragment read = page(screen.get(), 1);
        read.getView().findViewById(R.id.audio_iv_1).performClick();
        read.getView().findViewById(R.id.record_ib).performClick();
        ActivityController<WordActivity3> fav = Robolectric.buildActivity(WordActivity3.class, new Intent().putExtra("_position", 1)).setup();
        fav.get().viewPager.setCurrentItem(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((WordActivity3.WordPagerAdapter3) fav.get().viewPager.getAdapter()).fragments.get(2).getView().findViewById(R.id.play_iv).performClick();
        // The static players are taken before both screens are destroyed so their end state can be
        // checked.
        List<MediaPlayer> players = List.of(ReflectionHelpers.getStaticField(WordSpellFragment.class, "mediaPlayer"),
                ReflectionHelpers.getStaticField(WordReadFragment.class, "mediaPlayer"), ReflectionHelpers.getStaticField(WordSpellFragment2.class, "mediaPlayer"));
        TextView time = read.getView().findViewById(R.id.recordingTime);
        fav.pause().stop().destroy();
        screen.pause().stop().destroy();
        String shown = time.getText().toString();
        // If the recording timer kept running, 3 s of looper time would change the elapsed time
        // shown.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(shown, time.getText().toString());
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
        }
    }

    @Test
    public void aSentenceIsPlayedOnlyWithItsSoundAndSpokenWhole() {
        List<DataSource> played = recordPlayed();
        ListView rows = page(open(), 0).getView().findViewById(R.id.listview);
        // Drops the sources given while the page was set up.
        played.clear();
        // the guest's sentence has no proxy address for its sound, so its row has none to play
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv).performClick();
        assertTrue(played.isEmpty());
        // a logged-in user's sentence with no stored sound is read out by the speech service
        AppConfig.accessToken = "token";
        // A token together with isLoaded makes a logged-in user.
        MyApplication.appState.isLoaded = true;
        List<PageRecord> words = JsonHelper.parseArray(UiUtil.wordListJson, PageRecord.class);
        // The & checks that the text reaches the speech URL encoded. Only the line before CRLF
        // must end up in tex.
        words.get(0).setSentence("A bag & a pen.\r\n书包和笔");
        // No stored sound, so the speech URL is the only thing that can be played.
        words.get(0).setSentenceAudio("");
        UiUtil.wordListJson = JsonHelper.toJson(words);
        rows = page(open(), 0).getView().findViewById(R.id.listview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv).performClick();
        String url = ReflectionHelpers.getField(played.get(played.size() - 1), "dataSource");
        // getQueryParameter decodes tex, so it must equal the English line exactly.
        assertEquals("A bag & a pen.", Uri.parse(url).getQueryParameter("tex"));
    }

    @Test
    public void aFavouriteIsKeptByTheServer() throws Exception {
        Fragment detail = page(open(), 0);
        View star = detail.getView().findViewById(R.id.rt_ll);
        // The first click stores a favourite row for word 5 and marks the word's favorite "1"; the
        // second click removes the row.
        star.performClick();
        waitFor(() -> server.find("favorites", "word_id", "5") != null);
        assertEquals("1", server.find("favorites", "word_id", "5").getString("unit_id"));
        PageRecord bag = ((WordActivity2.WordPagerAdapter2) ((WordActivity2) detail.getActivity()).viewPager.getAdapter()).words.get(0);
        waitFor(() -> "1".equals(bag.getFavorite()));
        star.performClick();
        waitFor(() -> server.find("favorites", "word_id", "5") == null);
        assertNull(server.find("favorites", "word_id", "5"));
    }

    @Test
    public void theSimilarWordAnalysisShowsItsTitle() throws Exception {
        List<PageRecord> words = JsonHelper.parseArray(UiUtil.wordListJson, PageRecord.class);
        // analysisCount 1 lets the similar-word link open the dialog.
        words.get(0).analysisCount = 1;
        UiUtil.wordListJson = JsonHelper.toJson(words);
        page(open(), 0).getView().findViewById(R.id.tongyici_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InfoDialog);
        ArrayList<View> title = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(title, "近义词辨析:big / large", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(title.size() == 1 && title.get(0).isShown());
    }

    @Test
    public void anExerciseIsAnsweredRightAndWrong() {
        Fragment exercise = page(open(), 3);
        View options = exercise.getView().findViewById(R.id.options_ll);
        // Child 0 is 尺子; the right answer B is child 1.
        View wrong = ((android.view.ViewGroup) options).getChildAt(0);
        wrong.performClick();
        assertTrue(text(exercise, R.id.result_tv).startsWith("回答错误！正确答案：B"));
        assertEquals(exercise.getResources().getColor(R.color.truered), ((ColorDrawable) wrong.getBackground()).getColor());
        ((android.view.ViewGroup) options).getChildAt(1).performClick();
        assertEquals("回答正确！", text(exercise, R.id.result_tv));
        // The page keeps its view after both answers.
        assertNotNull(exercise.getView());
    }

    @Test
    public void theSoundSwitchSilencesARightAnswer() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first click turns the sound switch off for pages opened afterwards; the second click
        // at 442 turns it back on.
        settings.shengyin_cb.performClick();
        Fragment exercise = page(open(), 3);
        View right = ((android.view.ViewGroup) exercise.getView().findViewById(R.id.options_ll)).getChildAt(1);
        right.performClick();
        // The exercise page's private field mp is the player for a right answer.
        MediaPlayer sound = ReflectionHelpers.getField(exercise, "mp");
        assertFalse(sound.isPlaying());
        settings.shengyin_cb.performClick();
        right.performClick();
        assertTrue(sound.isPlaying());
    }
}
