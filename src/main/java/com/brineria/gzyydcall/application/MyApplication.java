/*
 * Process-wide setup and shared objects: onCreate initializes xUtils, creates the session state,
 * settles a device id, records the cache folder and screen height, and registers callbacks that
 * track open activities. Other code reaches these through the static fields; the media proxy is
 * made on first use.
 */
package com.brineria.gzyydcall.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.state.AppState;

/**
 * The application: the shared AppState, the device id, the media cache and the list of open
 * activities that exit() finishes.
 */
public class MyApplication extends BaseApplication {
    /**
     * Set in onCreate and null before it.
     */
    public static MyApplication instance;
    /** The one session state; resetSession() replaces it. */
    public static AppState appState;
    /** Downloaded media, named "<userId>_<file name>". Ends with "/". */
    public static String cacheDir;
    public static HttpProxyCacheServer proxy;

    public String deviceId;
    public int screenHeight;
    public final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return context;
    }

    /** The proxy that media URLs go through, so they are cached while they play. */
    public static HttpProxyCacheServer getProxy() {
        // The proxy is made on first use, from the application instance.
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(instance);
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set first, so getInstance and getProxy work for the calls that follow.
        instance = this;
        // xUtils must be initialized before any x.view, x.image or http call in the activities.
        x.Ext.init(this);
        appState = AppState.getInstance();
        // This is ANDROID_ID, which can be null or empty.
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // No system id (e.g. under a test host): one made once and kept apart from "kaouyu",
            // which clearing the account's data erases.
            SharedPreferences device = getSharedPreferences("device", MODE_PRIVATE);
            // A stored id is reused if there is one; otherwise a random UUID is made and saved, so
            // the id stays the same across starts.
            deviceId = device.getString("id", UUID.randomUUID().toString());
            // commit writes synchronously, so the id is on disk before anything reads it.
            device.edit().putString("id", deviceId).commit();
        }
        // The path ends with "/", so a file name can be appended directly.
        cacheDir = getCacheDir().getAbsolutePath() + "/";
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        registerActivityLifecycleCallbacks(new ActivityList());
    }

    /** Finishes every open activity. */
    public void exit() {
        // Iterates a copy, so the list can change while the activities finish without breaking the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /** Starts a new session: a fresh AppState, so ids are read again from the preferences. */
    public void resetSession() {
        // Clearing the singleton makes AppState.getInstance return a fresh state; activities
        // already open keep the old one in their myuser field.
        AppState.instance = null;
        appState = AppState.getInstance();
    }

    class ActivityList implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activities are added at creation and removed at destruction, so the list holds every
            // activity not yet destroyed, including ones already finishing.
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
