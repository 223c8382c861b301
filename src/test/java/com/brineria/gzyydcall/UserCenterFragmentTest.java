package com.brineria.gzyydcall;

import static com.brineria.gzyydcall.BookAndPurchaseTest.login;
import static com.brineria.gzyydcall.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.brineria.gzyydcall.application.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.KeyValue;
import app.storage.AppPrefs;
import app.ui.course.UserCenterFragment;
import dialog.generic.GenericDialog;
import localserver.LocalServer;

/** The my tab (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    @Before
    public void setUp() throws Exception {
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
            menu.getAdapter().getView(i, null, menu).performClick();
            Intent next = Shadows.shadowOf(fragment.getActivity()).getNextStartedActivity();
            if (next == null) {
                opened.add("WeChat");
            } else if (next.getComponent() == null) {
                opened.add(next.getAction());
            } else {
                Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                opened.add(screen.getClass().getSimpleName());
            }
        }
        assertEquals(Arrays.asList("PayDemoActivity", "BookActivity", "UserOrderActivity", "ReloginActivity", "SettingsActivity",
                "UserXieyiActivity", "UserYinsiActivity", "ContactUsActivity", "ClearActivity", Intent.ACTION_VIEW, "WeChat"), opened);
        assertTrue(MyApplication.appState.bookUrl.startsWith("Share"));
    }

    @Test
    public void deleteAccountClearsTheStoredUser() throws Exception {
        login(null);
        UserCenterFragment fragment = show();
        fragment.getView().findViewById(R.id.useroff_bt).performClick();
        GenericDialog.instance.button1.performClick();
        assertEquals("", AppPrefs.getUser(MyApplication.getInstance()));
    }

    @Test
    public void theShareListShowsTheServersEntries() throws Exception {
        login("demo-device-0002");
        UserCenterFragment fragment = show();
        waitFor(() -> fragment.listview2.getCount() == 2);
        assertEquals("小学英语点读App", ((KeyValue) fragment.listview2.getAdapter().getItem(0)).getKey());
    }

    @Test
    public void withoutThePortalTheShareListIsTheAppsQrCode() throws Exception {
        login(null);
        UserCenterFragment fragment = show();
        assertEquals(1, fragment.listview2.getCount());
        assertTrue(new File(MyApplication.getInstance().getFilesDir(), "img_appqcode.jpg").length() > 0);
    }
}
