/*
 * Checks that launching the login screen against the local server registers the device as exactly
 * one new user, stores its user and book ids, and starts the main screen. It then clears the
 * stored preferences and the session, launches again, and checks that the same server-side user
 * comes back instead of a second row. The shared static login helper builds the activity and
 * drives the main looper until the activity finishes, so HTTP replies arrive before any assertion
 * runs.
 */
package com.brineria.gzyydcall;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.brineria.gzyydcall.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.storage.AppPrefs;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The shadow media player reports a 1000 ms duration and no preparation delay, so any
        // sound the screens play can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the LAUNCHER and runs the main looper until it has logged in and finished. */
    static LoginActivity login() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainLooper.waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void logsTheDeviceInAndKeepsItsUserOnTheNextStart() throws Exception {
        Context app = MyApplication.getInstance();
        // The row count is taken before the launch, so the assertion below detects exactly one
        // insert whatever rows the server already holds.
        int users = server.table("users").size();
        LoginActivity first = login();
        String userId = AppPrefs.getUserId(app);
        assertEquals(users + 1, server.table("users").size());
        assertEquals(server.find("users", "deviceid", MyApplication.getInstance().deviceId).getString("id"), userId);
        assertEquals("1", AppPrefs.getBookId(app));
        // The app state's pageIndex must equal the numeric user id, so parseInt throws here if the
        // stored id is not a number.
        assertEquals(MyApplication.appState.pageIndex, Integer.parseInt(userId));
        assertEquals("com.brineria.gzyydcall.Main2Activity",
                Shadows.shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Same device after its data was cleared: the server's user, not a new one.
        AppPrefs.clearPrefs(app);
        // With both the stored preferences and the static session cleared, the second launch can
        // only learn its user from the server by device id.
        MyApplication.getInstance().resetSession();
        login();
        assertEquals(userId, AppPrefs.getUserId(app));
        assertEquals(users + 1, server.table("users").size());
    }
}
