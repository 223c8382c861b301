/*
 * Interface declaring two methods, each taking a Drawable argument.
 */
package androidx.transition;

import android.graphics.drawable.Drawable;

public interface LLlIiil_2 {
    void 囤昕(Drawable drawable);

    void 稵蜨嵚慔籂徖(Drawable drawable);
}
