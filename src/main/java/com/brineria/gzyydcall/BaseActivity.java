/*
 * Common base for the app's screens. onCreate injects views, creates the cue player, then runs the
 * empty hooks in a fixed order for subclasses to override; onDestroy frees the player. It also
 * keeps one pending permission callback between requestPermission and the system's answer, reuses
 * a loading dialog that is still showing, and plays short cue sounds unless the sound setting
 * turns them off.
 */
package com.brineria.gzyydcall;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brineria.gzyydcall.application.MyApplication;

import org.xutils.x;

import java.io.IOException;

import app.state.AppState;
import app.storage.AppPrefs;
import dialog.generic.DialogHelper;

/**
 * Base of the app's activities: xUtils view injection, then the hooks of both sets the screens
 * override; the shared state; runtime permissions; the loading dialog; the cue sounds.
 */
public class BaseActivity extends AppCompatActivity {

    /** Answers requestPermission with the grant result of each permission asked for. */
    public interface PermissionCallback {
        void onPermissionResult(int requestCode, int[] results);
    }

    /** The one shared application state, not a per-activity copy. */
    public final AppState myuser = MyApplication.appState;
    private Dialog loadingDialog;
    /**
     * Only one request can be pending: a second request before the answer replaces the first
     * callback.
     */
    private PermissionCallback permissionCallback;
    /**
     * One player is reused for every cue; it is created in onCreate and released in onDestroy.
     */
    private MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the hooks, so the @ViewInject fields are set when the hooks use
        // them; with @ContentView it also sets the layout.
        x.view().inject(this);
        // The player is created before the hooks, so initData may already play a cue.
        mp = new MediaPlayer();
        // Views are bound (by injection or by initViews) before the hooks that use them.
        initViews();
        initView();
        initImmersionBar();
        initStatusBar();
        initListeners();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initImmersionBar() {
    }

    public void initStatusBar() {
    }

    public void initListeners() {
    }

    public void setListener() {
    }

    public void initData() {
    }

    /** Calls back at once when every permission is held, else after the user answers. */
    public void requestPermission(int requestCode, PermissionCallback callback, String... permissions) {
        int[] results = new int[permissions.length];
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            // checkSelfPermission gives PERMISSION_GRANTED or PERMISSION_DENIED for each name.
            results[i] = checkSelfPermission(permissions[i]);
            granted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        // When every permission is held, the callback runs at once and synchronously with all
        // results granted; an empty list counts as held and gets an empty array.
        if (granted) {
            callback.onPermissionResult(requestCode, results);
        } else {
            permissionCallback = callback;
            // The system answers later through onRequestPermissionsResult.
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionCallback != null) {
            PermissionCallback callback = permissionCallback;
            // The field is cleared before the call, so the callback may request again without its
            // new callback being wiped.
            permissionCallback = null;
            // The result goes to the stored callback whatever the requestCode is; the code is
            // passed on for the callback to check.
            callback.onPermissionResult(requestCode, grantResults);
        }
    }

    public Dialog showLoadingDialog(String title, boolean canCancel, Object cancelType) {
        // A dialog that is still showing is returned as it is, so repeated calls do not stack
        // dialogs; otherwise a new one is made with the new title.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogHelper.createWait(this, title, null, canCancel, cancelType);
        }
        return loadingDialog;
    }

    public boolean isActivityValid() {
        // False once finish has been called or the activity is destroyed; check it before touching
        // views from a late callback.
        return !isFinishing() && !isDestroyed();
    }

    public void playRightAudio() {
        playCue(R.raw.correct);
    }

    public void playErrorAudio() {
        playCue(R.raw.error);
    }

    public void playWellAudio() {
        playCue(R.raw.well);
    }

    /** Plays a raw sound unless the practice sound setting is "1" (off). */
    private void playCue(int rawId) {
        // The setting "1" silences all three cues.
        if (AppPrefs.getAppShengyin(this).equals("1")) {
            return;
        }
        try (AssetFileDescriptor afd = getResources().openRawResourceFd(rawId)) {
            // reset returns the shared player to idle, so a new cue can replace one that is still
            // playing.
            mp.reset();
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // prepare blocks while the short raw file is read; the descriptor is closed when the
            // try ends.
            mp.prepare();
            mp.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
