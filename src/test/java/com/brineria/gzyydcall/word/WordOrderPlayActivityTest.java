/*
 * Robolectric tests for the screen that reads a word list aloud, word by word. Each test puts the
 * words in UiUtil.wordListJson and the read count and pause in AppPrefs before building the
 * activity. It then advances the main looper's clock and counts the audio sources handed to the
 * shadow MediaPlayer. Both tests end with resetSession because the app state they change is
 * static.
 */
package com.brineria.gzyydcall.word;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;
import android.os.Looper;

import com.brineria.gzyydcall.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.json.JsonHelper;
import app.pagecache.model.PageRecord;
import app.storage.AppPrefs;
import app.ui.course.UiUtil;

@RunWith(RobolectricTestRunner.class)
public class WordOrderPlayActivityTest {
    /**
     * Prefix the asserted data sources are built from: the activity is expected to put it before
     * each word's audioUs file name.
     */
    private static final String MP3 = "http://media.example/upload/word/mp3/";

    @Test
    public void readsEachWordTheSetNumberOfTimesThenOffersReplay() {
        List<DataSource> played = new ArrayList<>();
        // The provider runs once for each data source a player is given, so played logs every
        // reading in order. The 1000 ms duration makes each reading finish after one simulated
        // second.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        MyApplication.appState.isLoaded = true;
        // Three readings per word with no pause between them, so two words take about 6 s of
        // looper time.
        AppPrefs.setWordRdCs(MyApplication.getInstance(), 3);
        AppPrefs.setWordRdJg(MyApplication.getInstance(), 0);
        List<PageRecord> words = new ArrayList<>();
        for (String w : new String[]{"ruler", "bag"}) {
            PageRecord r = new PageRecord();
            r.setWord(w);
            r.setAudioUs(w + "_us.mp3");
            words.add(r);
        }
        // The activity reads its words from this static string, so it must be set before
        // buildActivity.
        UiUtil.wordListJson = JsonHelper.toJson(words);
        WordOrderPlayActivity activity = Robolectric.buildActivity(WordOrderPlayActivity.class).setup().get();
        // Steps 500 ms at a time, up to 10 s, and stops as soon as the button offers 重放 (replay).
        for (int i = 0; i < 20 && !activity.bt1.getText().toString().equals("重放"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals("重放", activity.bt1.getText().toString());
        // 2 words × 3 readings = 6 sources, three of them bag's.
        assertEquals(6, played.size());
        assertEquals(3, played.stream().filter(ds -> ds.equals(DataSource.toDataSource(MP3 + "bag_us.mp3"))).count());
        assertEquals("2/2", activity.index_tv.getText().toString());

        // Replay reads the list again from the start: 6 more sources bring the total to 12, and
        // ruler reaches 6 (3 per round).
        activity.bt1.performClick();
        for (int i = 0; i < 20 && !activity.bt1.getText().toString().equals("重放"); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(12, played.size());
        assertEquals(6, played.stream().filter(ds -> ds.equals(DataSource.toDataSource(MP3 + "ruler_us.mp3"))).count());
        MyApplication.getInstance().resetSession();
    }

    /** The pause between readings passes on the looper's clock; closing the screen ends the reading and frees its player. */
    @Test
    public void thePauseRunsOnTheLooperAndClosingFreesThePlayer() {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        MyApplication.appState.isLoaded = true;
        AppPrefs.setWordRdCs(MyApplication.getInstance(), 2);
        // Two readings per word with a 4000 ms pause between readings.
        AppPrefs.setWordRdJg(MyApplication.getInstance(), 4000);
        PageRecord r = new PageRecord();
        r.setWord("ruler");
        r.setAudioUs("ruler_us.mp3");
        // The same record twice, so every source played is ruler's.
        UiUtil.wordListJson = JsonHelper.toJson(List.of(r, r));
        ActivityController<WordOrderPlayActivity> screen = Robolectric.buildActivity(WordOrderPlayActivity.class).setup();
        // Taken before destroy so the player's state can still be checked once the screen is gone.
        MediaPlayer player = ReflectionHelpers.getField(screen.get(), "mediaPlayer");
        // At 1.5 s the first one-second reading is over, but the 4 s pause still holds back the
        // next.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, played.size());
        // At 5.5 s the pause has passed and the second reading has started.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(2, played.size());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        screen.pause().stop().destroy();
        // Ten more seconds would cover any pending pause; a count still at 2 shows that destroying
        // the screen cancelled it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertEquals(2, played.size());
        // END is the shadow player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
        MyApplication.getInstance().resetSession();
    }
}
