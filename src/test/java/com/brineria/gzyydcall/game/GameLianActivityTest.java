/*
 * Plays the matching game on the local server's words for unit 1. The tests check the sixteen-card
 * round, a mismatched pick that is flagged and reset after a delay, a matching pick that is
 * flagged correct and later hidden, and a restart with no words. Card state is read from the
 * adapter's GameCard items. Clicks go through freshly built item views, so the activity's own
 * handlers run.
 */
package com.brineria.gzyydcall.game;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.application.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.core.common.game.GameCard;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GameLianActivityTest {
    @After
    public void tearDown() {
        // The session state is static: the next test starts with a fresh one.
        MyApplication.getInstance().resetSession();
    }

    @Test
    public void aMatchingPairGoesAndAWrongPairIsMarkedThenReset() throws Exception {
        LocalServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // pageIndex stands for the logged-in user, and 1001 lets the word request through, unlike
        // 0 in the restart test.
        MyApplication.appState.pageIndex = 1001;
        Intent intent = new Intent().putExtra("book_id", "1").putExtra("unit_id", "1").putExtra("unit_name", "Unit 1");
        GameLianActivity activity = Robolectric.buildActivity(GameLianActivity.class, intent).setup().get();
        GridView grid = activity.gridView;
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(16, grid.getAdapter().getCount());
        int a = 0;
        int pair = -1;
        int other = -1;
        // Card 0 is compared with every other card by its pair text; if several cards match, the
        // last one becomes pair, and the last non-matching card becomes other.
        for (int i = 1; i < 16; i++) {
            if (card(grid, i).getText().equals(card(grid, a).getPairText())) pair = i;
            else other = i;
        }

        grid.getAdapter().getView(a, null, grid).performClick();
        grid.getAdapter().getView(other, null, grid).performClick();
        // A wrong pair sets both cards' correct flag to false at once.
        assertFalse(card(grid, a).getCorrect());
        assertFalse(card(grid, other).getCorrect());
        // Moving the clock one second runs the delayed reset: correct returns to null and the
        // selection is cleared.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(card(grid, a).getCorrect());
        assertFalse(card(grid, other).isSelected());

        grid.getAdapter().getView(a, null, grid).performClick();
        grid.getAdapter().getView(pair, null, grid).performClick();
        assertTrue(card(grid, pair).getCorrect());
        // Two seconds covers the delayed hiding of the matched pair, while the unmatched card
        // stays visible.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(card(grid, a).isVisible());
        assertFalse(card(grid, pair).isVisible());
        assertTrue(card(grid, other).isVisible());
    }

    @Test
    public void restartWithNoWordsLoadedBuildsNoRound() {
        // With no user the word call is refused, so no words arrive.
        MyApplication.appState.pageIndex = 0;
        GameLianActivity activity = Robolectric.buildActivity(GameLianActivity.class, new Intent().putExtra("unit_id", "1")).setup().get();
        // Clicking bt1 with no words loaded must leave the grid with no adapter rather than build
        // a round.
        activity.findViewById(R.id.bt1).performClick();
        assertNull(activity.gridView.getAdapter());
    }

    private static GameCard card(GridView grid, int i) {
        return (GameCard) grid.getAdapter().getItem(i);
    }
}
