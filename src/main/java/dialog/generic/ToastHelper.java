/*
 * Uses the application context, so no activity is needed, but Toast still has to be called on a
 * Looper thread.
 */
package dialog.generic;

import android.widget.Toast;

import com.brineria.gzyydcall.application.MyApplication;

/**
 * Short toasts from anywhere, shown with the application context.
 */
public class ToastHelper {
    public static void show(String text) {
        Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
