/*
 * Stores the application context in a static field when the process starts, for code that has no
 * Context of its own; the field is null before onCreate.
 */
package com.brineria.gzyydcall.application;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own.
 */
public class BaseApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
