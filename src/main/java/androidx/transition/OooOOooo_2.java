package androidx.transition;

import android.os.Build;
import android.view.ViewGroup;

public abstract class OooOOooo_2 {

    /**
     * Cleared for the rest of the process after the first NoSuchMethodError, so later calls skip
     * the attempt.
     */
    public static boolean tryHiddenSuppressLayout = true;

    /**
     * From API 29 the call is direct. Older releases go through hiddenSuppressLayout, which may
     * silently do nothing.
     */
    public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
        } else {
            hiddenSuppressLayout(viewGroup, suppress);
        }
    }

    public static void hiddenSuppressLayout(ViewGroup viewGroup, boolean suppress) {
        if (tryHiddenSuppressLayout) {
            // Stop trying once the method turns out to be missing
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                tryHiddenSuppressLayout = false;
            }
        }
    }

    public static u9e59u89cfu9518u609bu950fu9259u96e4u5eb5_2 稵蜨嵚慔籂徖(ViewGroup viewGroup) {
        return new u78e2u575au9584_2(viewGroup);
    }

}
