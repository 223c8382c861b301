/*
 * A single Robolectric test of the course unit grid. It places CourseHomeFragment in a bare
 * AppCompatActivity with the static session set to page 1001 and book 1, then waits for the four
 * units from LocalServer. It checks the first tile's subtitle, that a locked tile opens
 * PayDemoActivity, and that the first tile opens KewenList4Activity with unit_id "1". tearDown
 * resets the shared static session.
 */
package com.brineria.gzyydcall.kewen;

import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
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

import app.ui.course.CourseHomeFragment;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CourseHomeFragmentTest {
    @After
    public void tearDown() {
        // The session state is static: the next test starts with a fresh one.
        MyApplication.getInstance().resetSession();
    }

    @Test
    public void unitGridOpensTheFirstUnitsSentencesAndLocksTheRest() throws Exception {
        LocalServer.start();
        MyApplication.appState.pageIndex = 1001;
        MyApplication.appState.curBook = 1;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseHomeFragment()).commitNow();
        GridView grid = host.findViewById(R.id.gridView);
        // The grid is filled asynchronously from the local server, and waitFor runs the main
        // looper until the adapter is set.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Hello!", ((TextView) first.findViewById(R.id.tv2)).getText().toString());

        // The tile at index 2 is locked, so its click goes to payment rather than to the
        // sentences.
        grid.getAdapter().getView(2, null, grid).performClick();
        assertEquals(PayDemoActivity.class.getName(), Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The view built earlier for index 0 is clicked here. That works because the click
        // listener is attached inside getView and not by the grid.
        first.performClick();
        Intent kewen = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(KewenList4Activity.class.getName(), kewen.getComponent().getClassName());
        assertEquals("1", kewen.getStringExtra("unit_id"));
    }
}
