// Stand-in for androidx.core.content.ContextCompat: forwards to the Context (API 23+ methods).
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
