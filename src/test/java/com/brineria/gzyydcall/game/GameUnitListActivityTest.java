/*
 * Robolectric tests of the game unit grid. The first test starts from the game home fragment: its
 * tile opens GameUnitListActivity, a locked unit opens PayDemoActivity, and unit 0 opens
 * GameLianActivity with the book and unit ids. The second test builds the grid adapter directly
 * and binds one row twice, to check how a reused row is filled. Both tests start LocalServer first
 * and depend on tearDown resetting the static session.
 */
package com.brineria.gzyydcall.game;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.alipay.PayDemoActivity;
import com.brineria.gzyydcall.application.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import app.pagecache.model.PageAttributes;
import app.ui.course.GameHomeFragment;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class GameUnitListActivityTest {
    @After
    public void tearDown() {
        // The session state is static: the next test starts with a fresh one.
        MyApplication.getInstance().resetSession();
    }

    @Test
    public void gameTileOpensTheUnitGridWhichLocksAllButTheFirstUnit() throws Exception {
        LocalServer.start();
        // The static session is set before the fragment is attached, so anything the fragment
        // reads while it is created sees page 1001 and book 1; tearDown puts the session back.
        MyApplication.appState.pageIndex = 1001;
        MyApplication.appState.curBook = 1;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GameHomeFragment()).commitNow();
        host.findViewById(R.id.llk_ll).performClick();
        // getNextStartedActivity only records the intent the tile click started and does not
        // launch it. The same intent is handed to buildActivity so the unit list receives exactly
        // those extras.
        Intent units = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(GameUnitListActivity.class.getName(), units.getComponent().getClassName());
        GameUnitListActivity activity = Robolectric.buildActivity(GameUnitListActivity.class, units).setup().get();
        // The grid adapter is set only after the units load from the local server, so waitFor runs
        // the main looper until the adapter appears.
        waitFor(() -> activity.gridView.getAdapter() != null);
        ListAdapter grid = activity.gridView.getAdapter();
        assertEquals(4, grid.getCount());

        // A null convertView makes the adapter inflate a fresh row. Clicking it runs the listener
        // bound in getView, and for the locked unit at index 1 that listener opens payment.
        grid.getView(1, null, activity.gridView).performClick();
        assertEquals(PayDemoActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        grid.getView(0, null, activity.gridView).performClick();
        Intent game = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GameLianActivity.class.getName(), game.getComponent().getClassName());
        // Both ids travel as strings, so "1" and not the int 1 is what GameLianActivity receives.
        assertEquals("1", game.getStringExtra("book_id"));
        assertEquals("1", game.getStringExtra("unit_id"));
    }

    @Test
    public void aRecycledRowShowsBothLinesOfALongerName() throws Exception {
        LocalServer.start();
        GameUnitListActivity activity = Robolectric.buildActivity(GameUnitListActivity.class).setup().get();
        ArrayList<PageAttributes> units = new ArrayList<>();
        for (String name : new String[] {"Unit 1", "Unit 2 My family"}) {
            PageAttributes unit = new PageAttributes();
            unit.setName(name);
            units.add(unit);
        }
        // UnitGridAdapter is an inner class, so it needs an enclosing activity instance, hence
        // activity.new.
        GameUnitListActivity.UnitGridAdapter grid = activity.new UnitGridAdapter(activity, units);
        // The row built for "Unit 1" is passed back as convertView for position 1, so the adapter
        // rebinds the same view. tv2 must then be visible and hold "My family", the part of "Unit
        // 2 My family" after "Unit 2", whatever the first binding left in it.
        View row = grid.getView(1, grid.getView(0, null, activity.gridView), activity.gridView);
        TextView second = row.findViewById(R.id.tv2);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("My family", second.getText().toString());
    }
}
