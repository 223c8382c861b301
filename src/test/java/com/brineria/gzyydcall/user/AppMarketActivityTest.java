package com.brineria.gzyydcall.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brineria.gzyydcall.MainLooper;
import com.brineria.gzyydcall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.xutils.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppMarketActivityTest.DeviceDownloads.class)
public class AppMarketActivityTest {
    /** Robolectric's download cursor lacks isLast(), which the progress poll calls: the same rows in a MatrixCursor. */
    @Implements(DownloadManager.class)
    public static class DeviceDownloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            String[] columns = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                    DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};
            MatrixCursor rows = new MatrixCursor(columns);
            try (Cursor c = super.query(query)) {
                while (c.moveToNext()) {
                    rows.addRow(new Object[]{c.getLong(c.getColumnIndex(columns[0])), c.getInt(c.getColumnIndex(columns[1])),
                            c.getLong(c.getColumnIndex(columns[2])), c.getLong(c.getColumnIndex(columns[3]))});
                }
            }
            return rows;
        }
    }

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Starts the store and runs the main looper until its list is filled. */
    private AppMarketActivity market() throws InterruptedException {
        AppMarketActivity activity = Robolectric.buildActivity(AppMarketActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.app_list);
        MainLooper.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    @Test
    public void listsTheServersAppsThatHaveAnIcon() throws Exception {
        AppMarketActivity activity = market();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.app_list)).getAdapter();
        // The third row of market.json has no icon and is left out.
        assertEquals(2, adapter.getCount());
        assertEquals(server.table("market").getJSONArray(1).getString(1),
                ((TextView) adapter.getView(1, null, null).findViewById(R.id.app_title)).getText().toString());
    }

    @Test
    public void downloadReportsProgressToTheEndAndInstalls() throws Exception {
        AppMarketActivity activity = market();
        ListView list = activity.findViewById(R.id.app_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.download_button).performClick();
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());

        // The device's download service: the request, its progress, its end.
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = activity.updateManager.downloadId;
        DownloadManager.Request request = ((ShadowDownloadManager) shadowOf(dm)).getRequest(id);
        ShadowDownloadManager.ShadowRequest device = shadowOf(request);
        byte[] apk;
        try (InputStream in = new URL(RequestParams.rewriteUrl(device.getUri().toString())).openStream()) {
            apk = in.readAllBytes();
        }
        device.setTotalSize(apk.length);
        device.setBytesSoFar(apk.length / 2);
        device.setStatus(DownloadManager.STATUS_RUNNING);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(50, activity.progressBar.getProgress());

        device.setBytesSoFar(apk.length);
        device.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Uri file = dm.getUriForDownloadedFile(id);
        shadowOf(activity.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(apk));
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(100, activity.progressBar.getProgress());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.brineria.gzyydcall.fileprovider/cache/word_king_1.2.0.apk", install.getData().toString());
        assertEquals(apk.length, new java.io.File(activity.getCacheDir(), "word_king_1.2.0.apk").length());
    }
}
