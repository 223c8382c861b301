/*
 * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, giving 28.
 */
package app.storage;

import android.content.Context;

public class DimenUtil {
    /** dp to whole pixels for the screen's density. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
