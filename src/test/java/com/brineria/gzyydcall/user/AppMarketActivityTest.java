/*
 * Robolectric tests of the app store screen against LocalServer. They cover its list, with rows
 * that have no icon dropped, the messages for a refused or empty list, icon loading on reused
 * rows, and downloads. DeviceDownloads replaces DownloadManager.query so the activity's progress
 * poll can run. The helpers device and end act as the system download service: they set a
 * request's status and broadcast completion for activity.updateManager.downloadId, the id of the
 * download currently running.
 */
package com.brineria.gzyydcall.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brineria.gzyydcall.MainLooper;
import com.brineria.gzyydcall.R;
import com.brineria.gzyydcall.util.FileDownloader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import localserver.LocalServer;

/**
 * The shadow is registered for the whole class, so every test's DownloadManager returns the
 * MatrixCursor built below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppMarketActivityTest.DeviceDownloads.class)
public class AppMarketActivityTest {
    /** Robolectric's download cursor lacks isLast(), which the progress poll calls: the same rows in a MatrixCursor. */
    @Implements(DownloadManager.class)
    public static class DeviceDownloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Only the id, status, total size and bytes-so-far columns are copied, so the cursor
            // holds just those four.
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            MatrixCursor rows = new MatrixCursor(columns);
            // Robolectric's cursor is closed once its rows are copied. The MatrixCursor it returns
            // supports isLast().
            try (Cursor c = super.query(query)) {
                while (c.moveToNext()) {
                    rows.addRow(new Object[]{c.getLong(c.getColumnIndex(columns[0])), c.getInt(c.getColumnIndex(columns[1])),
                            c.getLong(c.getColumnIndex(columns[2])), c.getLong(c.getColumnIndex(columns[3]))});
                }
            }
            return rows;
        }
    }

    /**
     * The same LocalServer instance lets tests read its tables and swap a route's handler for one
     * test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // Any MediaPlayer the activity makes is given a 1000 ms clip with no preparation delay, so
        // the shadow player accepts its data source.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the store and runs the main looper until its list is filled. */
    private AppMarketActivity market() throws InterruptedException {
        AppMarketActivity activity = Robolectric.buildActivity(AppMarketActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.app_list);
        // The list adapter is set only after the store list arrives from the server, so this waits
        // for it.
        MainLooper.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsTheServersAppsThatHaveAnIcon() throws Exception {
        AppMarketActivity activity = market();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.app_list)).getAdapter();
        // The third row of market.json has no icon and is left out.
        assertEquals(2, adapter.getCount());
        // Table row 1 is also adapter row 1, because the row left out is the third one; its column
        // 1 is the title shown.
        assertEquals(server.table("market").getJSONArray(1).getString(1),
                ((TextView) adapter.getView(1, null, null).findViewById(R.id.app_title)).getText().toString());
    }

    /** A refused or empty store list ends the loading with a message. */
    @Test
    public void aRefusedOrEmptyStoreListEndsTheLoadingWithAMessage() throws Exception {
        try {
            // The route refuses with a message, and the loading dialog must close with that
            // message toasted.
            server.v3("/v3/Ufiles/marketapp", (req, r) -> LocalServer.Reply.refuse("服务器维护中"));
            Robolectric.buildActivity(AppMarketActivity.class).setup();
            // The latest dialog is taken straight after setup, while the store is still loading,
            // so it is this activity's loading dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            MainLooper.waitFor(() -> !loading.isShowing());
            assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());

            // An empty array is not refused, yet it must still end the loading, this time with the
            // fixed empty-list message.
            server.v3("/v3/Ufiles/marketapp", (req, r) -> new JSONArray());
            Robolectric.buildActivity(AppMarketActivity.class).setup();
            Dialog emptyLoading = ShadowDialog.getLatestDialog();
            MainLooper.waitFor(() -> !emptyLoading.isShowing());
            assertEquals("暂无可下载的应用", ShadowToast.getTextOfLatestToast());
        } finally {
            // the route as MarketRoutes has it
            server.v3("/v3/Ufiles/marketapp", (req, r) -> server.table("market"));
        }
    }

    /** The device's download service's record of a request of the store's download manager. */
    private static ShadowDownloadManager.ShadowRequest device(AppMarketActivity activity) {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is looked up by the manager's current downloadId, so after a restart this
        // returns the new request.
        return shadowOf(((ShadowDownloadManager) shadowOf(dm)).getRequest(activity.updateManager.downloadId));
    }

    /** Ends the store's download with the status, as the device's service tells it. */
    private static void end(AppMarketActivity activity, int status) {
        // The shadow request's status is what the next query, and so the poll and the completion
        // handling, read.
        device(activity).setStatus(status);
        // The completion broadcast carries the download id the way the system service sends it.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.updateManager.downloadId));
        // 300 ms of main looper time runs the receiver and any poll ticks that are due.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void aFailedDownloadIsToldAndItsRetryInstallsAlsoWithoutCallback() throws Exception {
        AppMarketActivity activity = market();
        ListView list = activity.findViewById(R.id.app_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.download_button).performClick();
        // The first id is kept to show that the restart below files a new request.
        long first = activity.updateManager.downloadId;
        end(activity, DownloadManager.STATUS_FAILED);
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        // The same manager again, now with no callback set: a new download whose end installs.
        activity.updateManager.setCallback(null);
        // Restarting on the same manager must file a fresh request, which the assertNotEquals
        // below checks.
        activity.updateManager.startDownload(false);
        assertNotEquals(first, activity.updateManager.downloadId);
        device(activity).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Uri file = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(activity.updateManager.downloadId);
        // Sixteen bytes are registered for the downloaded file's URI, so reading the finished
        // download succeeds.
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(new byte[16]));
        end(activity, DownloadManager.STATUS_SUCCESSFUL);
        // With no callback set, the successful end still starts an install, which has the APK MIME
        // type.
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
    }

    /** A row reused for another item before its icon load ends keeps the other item's icon. */
    @Test
    public void aLateIconIsNotShownOnARowReusedForAnotherApp() throws Exception {
        AppMarketActivity activity = market();
        ListView list = activity.findViewById(R.id.app_list);
        // The icons are cached in appDir under per-app file names, and both are awaited before the
        // test continues.
        File first = new File(activity.appDir, "icon_word_king.png"), second = new File(activity.appDir, "icon_kewen_diandu.png");
        MainLooper.waitFor(() -> first.exists() && second.exists());
        // Deleting the first icon makes binding row 0 load it again, so that load is still running
        // while the row is rebound.
        first.delete();
        View row = list.getAdapter().getView(0, null, list);
        // The same view is rebound to item 1, whose icon file is present, and that icon is what
        // the row should keep.
        list.getAdapter().getView(1, row, list);
        ImageView icon = row.findViewById(R.id.app_icon);
        Drawable secondIcon = icon.getDrawable();
        MainLooper.waitFor(first::exists);
        // Waiting on an empty task on the downloader's executor, then idling the main looper,
        // gives the late load of icon 0 time to post its result before the check.
        FileDownloader.getInstance().executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        // assertSame checks that the very drawable shown for item 1 was not replaced.
        assertSame(secondIcon, icon.getDrawable());
    }

    @Test
    public void downloadReportsProgressToTheEndAndInstalls() throws Exception {
        AppMarketActivity activity = market();
        ListView list = activity.findViewById(R.id.app_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.download_button).performClick();
        // The progress layout is shown as soon as the download is requested, before any progress
        // arrives.
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());

        // The device's download service: the request, its progress, its end.
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = activity.updateManager.downloadId;
        DownloadManager.Request request = ((ShadowDownloadManager) shadowOf(dm)).getRequest(id);
        ShadowDownloadManager.ShadowRequest device = shadowOf(request);
        byte[] apk;
        // The request's URI, passed through RequestParams.rewriteUrl, is read so the test uses the
        // exact APK bytes the server serves.
        try (InputStream in = new URL(RequestParams.rewriteUrl(device.getUri().toString())).openStream()) {
            apk = in.readAllBytes();
        }
        device.setTotalSize(apk.length);
        // Half of the bytes reported while running gives 50 on the next poll tick within 300 ms.
        device.setBytesSoFar(apk.length / 2);
        device.setStatus(DownloadManager.STATUS_RUNNING);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(50, activity.progressBar.getProgress());

        device.setBytesSoFar(apk.length);
        device.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Uri file = dm.getUriForDownloadedFile(id);
        // The full APK is registered for the downloaded file's URI, so the copy into the cache
        // must come out at apk.length bytes, as the last assertion checks.
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(apk));
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI is the FileProvider path for the copy in the cache, named after the app
        // and its version.
        assertEquals("content://com.brineria.gzyydcall.fileprovider/cache/word_king_1.2.0.apk", install.getData().toString());
        assertEquals(apk.length, new java.io.File(activity.getCacheDir(), "word_king_1.2.0.apk").length());
    }

    /** A download started over another cancels the first, whose progress poll then ends. */
    @Test
    public void aDownloadStartedOverAnotherEndsTheFirstsPoll() throws Exception {
        AppMarketActivity activity = market();
        ListView list = activity.findViewById(R.id.app_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.download_button).performClick();
        // The second click starts a new download over the first, so downloadId now belongs to the
        // second, and end() fails that one.
        list.getAdapter().getView(1, null, list).findViewById(R.id.download_button).performClick();
        end(activity, DownloadManager.STATUS_FAILED);
        // A next-task time of Duration.ZERO means the main looper has no scheduled task left, so
        // neither download's poll is still running.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
