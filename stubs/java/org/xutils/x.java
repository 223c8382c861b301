// Stand-in for xUtils3's entry point org.xutils.x: the application and the view, HTTP and image managers.
package org.xutils;

import android.app.ActivityThread;
import android.app.Application;

public final class x {
    private static Application app;
    private static final ViewInjector VIEW = new ViewInjector();
    private static final HttpManager HTTP = new HttpManager();
    private static final ImageManager IMAGE = new ImageManager();

    private x() {
    }

    /** The application given to Ext.init, else the running one. */
    public static Application app() {
        // xUtils3 throws here instead when Ext.init was not called.
        return app != null ? app : ActivityThread.currentApplication();
    }

    public static ViewInjector view() {
        return VIEW;
    }

    public static HttpManager http() {
        return HTTP;
    }

    public static ImageManager image() {
        return IMAGE;
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
