// Stand-in for androidx.drawerlayout.widget.DrawerLayout: the ImmersionBar library only checks
// whether the content view is one and reads its first child; the app has no drawer.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Extends FrameLayout and has no drawers, unlike the library's DrawerLayout, which extends
 * ViewGroup and slides drawer children in and out.
 */
public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
