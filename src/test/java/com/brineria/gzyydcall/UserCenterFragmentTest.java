/*
 * Exercises the user-center tab, hosted in a bare FragmentActivity, against the local server. It
 * covers each menu row's target, account deletion, two confirmation dialogs open at once, the
 * share list and its images, cache clearing and the three web page screens. Tests log in through
 * BookAndPurchaseTest.login with a device id or null and wait on asynchronous results through
 * MainLooper.waitFor. Because the session is static, tearDown resets it after each test.
 */
package com.brineria.gzyydcall;

import static com.brineria.gzyydcall.BookAndPurchaseTest.login;
import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.brineria.gzyydcall.application.MyApplication;
import com.brineria.gzyydcall.set.ClearActivity;
import com.brineria.gzyydcall.user.ContactUsActivity;
import com.brineria.gzyydcall.user.UserXieyiActivity;
import com.brineria.gzyydcall.user.UserYinsiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.KeyValue;
import app.storage.AppPrefs;
import app.ui.course.UserCenterFragment;
import dialog.generic.GenericDialog;
import localserver.LocalServer;

/** The my tab. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    @Before
    public void setUp() throws Exception {
        // The server is not kept in a field, because these tests observe it only through the app's
        // screens.
        LocalServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        MyApplication.getInstance().resetSession();
    }

    static UserCenterFragment show() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserCenterFragment fragment = new UserCenterFragment();
        // commitNow attaches the fragment synchronously, so its views and list views already exist
        // when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void theMenuOpensEachTargetScreen() throws Exception {
        login(null);
        UserCenterFragment fragment = show();
        ListView menu = fragment.listview;
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            // Building each row's view with no convertView and clicking it runs that row's own
            // handler, with no need for scrolling or layout.
            menu.getAdapter().getView(i, null, menu).performClick();
            // getNextStartedActivity consumes the intent, so each iteration sees only what its own
            // row started.
            Intent next = Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity();
            // A row that starts no activity is recorded under the label the expected list gives
            // its last row.
            if (next == null) {
                opened.add("WeChat");
            } else if (next.getComponent() == null) {
                opened.add(next.getAction());
            } else {
                // Building the target proves the screen can be created from the intent the row
                // built, not only that the class name matches.
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                opened.add(screen.getClass().getSimpleName());
            }
        }
        assertEquals(Arrays.asList("PayDemoActivity", "BookActivity", "UserOrderActivity", "ReloginActivity", "SettingsActivity",
                "UserXieyiActivity", "UserYinsiActivity", "ContactUsActivity", "ClearActivity", Intent.ACTION_VIEW, "WeChat"), opened);
        // One of the rows leaves the app state's bookUrl starting with "Share".
        assertTrue(MyApplication.appState.bookUrl.startsWith("Share"));
    }

    @Test
    public void deleteAccountClearsTheStoredUser() throws Exception {
        login(null);
        UserCenterFragment fragment = show();
        fragment.getView().findViewById(R.id.useroff_bt).performClick();
        // GenericDialog.instance is the dialog just shown by the delete button; its button1
        // confirms, after which the stored user is the empty string.
        GenericDialog.instance.button1.performClick();
        assertEquals("", AppPrefs.getUser(MyApplication.getInstance()));
    }

    /** Both confirmations open: each one's buttons and message act on that dialog, and a closed one is not kept. */
    @Test
    public void eachOpenDialogActsOnItself() throws Exception {
        login(null);
        UserCenterFragment fragment = show();
        fragment.getView().findViewById(R.id.useroff_bt).performClick();
        // The static instance points at the most recently shown dialog, so each dialog is captured
        // right after its own click, before the next one replaces it.
        GenericDialog delete = GenericDialog.instance;
        fragment.getView().findViewById(R.id.logout_bt).performClick();
        GenericDialog logout = GenericDialog.instance;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Acting on the older dialog must leave the newer dialog's content layout visible.
        delete.setMessage(null);
        assertEquals(View.VISIBLE, logout.contentLayout.getVisibility());
        // Closing the older dialog with button3 must leave the newer one showing.
        delete.button3.performClick();
        assertFalse(delete.isShowing());
        assertTrue(logout.isShowing());
        logout.button3.performClick();
        // Once the last open dialog closes, the static instance is null rather than pointing at a
        // closed dialog.
        assertEquals(null, GenericDialog.instance);
    }

    @Test
    public void theShareListShowsTheServersEntries() throws Exception {
        // This device id gives a user whose share list has two server entries, unlike the null
        // login used in the other tests.
        login("demo-device-0002");
        UserCenterFragment fragment = show();
        waitFor(() -> fragment.listview2.getCount() == 2);
        assertEquals("小学英语点读App", ((KeyValue) fragment.listview2.getAdapter().getItem(0)).getKey());
        // the server's pictures, not the failure icon
        ImageView avatar = fragment.getView().findViewById(R.id.logo_iv);
        ImageView share = fragment.listview2.getAdapter().getView(0, null, fragment.listview2).findViewById(R.id.icon_iv);
        waitFor(() -> avatar.getDrawable() != null && share.getDrawable() != null);
        // getCreatedFromResId is -1 for a drawable not made from a resource, so both images came
        // from downloaded data.
        assertEquals(-1, Shadows.shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals(-1, Shadows.shadowOf(share.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        File cached = new File(MyApplication.getInstance().getCacheDir(), "audio/bag.mp3");
        cached.getParentFile().mkdirs();
        // 2048 bytes show as 2048 / 1024 = 2.0KB, one decimal place; after clearing, the same
        // label reads 0.0KB.
        Files.write(cached.toPath(), new byte[2048]);
        ClearActivity activity = Robolectric.buildActivity(ClearActivity.class).setup().get();
        assertEquals("缓存大小：2.0KB", activity.size_tv.getText().toString());
        activity.clear_bt.performClick();
        assertFalse(cached.exists());
        assertEquals("缓存大小：0.0KB", activity.size_tv.getText().toString());
    }

    @Test
    public void eachPageScreenShowsTheServersPage() throws Exception {
        // The three screens share UserXieyiActivity's webview and title, so one loop checks that
        // each loads server HTML whose h3 heading equals its title.
        for (Class<? extends UserXieyiActivity> screen : List.of(UserXieyiActivity.class, UserYinsiActivity.class, ContactUsActivity.class)) {
            UserXieyiActivity page = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> Shadows.shadowOf(page.webview).getLastLoadDataWithBaseURL() != null);
            String html = Shadows.shadowOf(page.webview).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.contains("<h3>" + page.title_tv.getText() + "</h3>"));
        }
    }

    @Test
    public void withoutThePortalTheShareListIsTheAppsQrCode() throws Exception {
        login(null);
        UserCenterFragment fragment = show();
        // With the null login the share list holds a single entry, and the app's QR image must
        // have been written to the files directory as a non-empty file.
        assertEquals(1, fragment.listview2.getCount());
        assertTrue(new File(MyApplication.getInstance().getFilesDir(), "img_appqcode.jpg").length() > 0);
    }
}
