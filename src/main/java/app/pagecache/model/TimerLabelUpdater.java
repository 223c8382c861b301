/*
 * Repeats a callback on the main looper by re-posting one Runnable, which cancel removes.
 */
package app.pagecache.model;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls the listener on the main thread at once and then every period until cancel().
 */
public class TimerLabelUpdater {
    public interface TickListener {
        void onTick();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick;

    public TimerLabelUpdater(final long periodMs, final TickListener listener) {
        tick = new Runnable() {
            @Override
            public void run() {
                // Scheduled before the tick, so a cancel() inside onTick removes it.
                handler.postDelayed(this, periodMs);
                listener.onTick();
            }
        };
        // Posted rather than run directly, so the first tick comes after the constructor returns.
        handler.post(tick);
    }

    public void cancel() {
        // Only a pending post is removed; a tick already running still finishes.
        handler.removeCallbacks(tick);
    }
}
