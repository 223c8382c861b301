package androidx.appcompat.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Context wrapper that substitutes its own Resources object. When the static check on
 * u7ab4u855eu6c36u6347u8070u58c7u80c8u818au77f7u8c2du81ae_2 passes, it also keeps its own Theme.
 */
public class Oooo0o8_2 extends ContextWrapper {

    public static final Object CACHE_LOCK;
    public static ArrayList cache;
    public final Resources resources;
    public final Resources.Theme theme;

    public Oooo0o8_2(Context context) {
        super(context);
        // Only this branch builds a separate theme, seeded from the base context's theme.
        // Otherwise theme stays null and theme calls go to the base context.
        if (u7ab4u855eu6c36u6347u8070u58c7u80c8u818au77f7u8c2du81ae_2.囤昕()) {
           this.resources = new u7ab4u855eu6c36u6347u8070u58c7u80c8u818au77f7u8c2du81ae_2(this, context.getResources());
           this.theme = this.resources.newTheme();
           this.theme.setTo(context.getTheme());
        } else {
           this.resources = new Ou3007Oo_2(this, context.getResources());
           this.theme = null;
        }
    }

    /**
     * Returns one cached wrapper per base context, or the context itself when shouldWrap says no
     * wrapping is needed.
     */
    public static Context wrap(Context context) {
        if (shouldWrap(context)) {
            synchronized (CACHE_LOCK) {
                if (cache != null) {
                    // Drop references whose wrappers have been collected
                    for(int i = cache.size() - 1; i >= 0; --i) {
                        Reference reference = (WeakReference)cache.get(i);
                        if (reference == null || reference.get() == null) {
                            cache.remove(i);
                        }
                    }
                    // Reuse an existing wrapper for the same base context
                    for(int i = cache.size() - 1; i >= 0; --i) {
                        Reference reference = (WeakReference)cache.get(i);
                        Oooo0o8_2 wrapper = reference != null ? (Oooo0o8_2)reference.get() : null;
                        // Matching is by identity, so equal but distinct contexts get separate
                        // wrappers.
                        if (wrapper != null && wrapper.getBaseContext() == context) {
                            return wrapper;
                        }
                    }
                } else {
                    // Weak references let unused wrappers be collected; the list is guarded by
                    // CACHE_LOCK.
                    cache = new ArrayList();
                }
                Oooo0o8_2 wrapper =  new Oooo0o8_2(context);
                cache.add(new WeakReference(wrapper));
                return wrapper;
            }
        } else {
            return context;
        }
    }

    /**
     * Prevents double wrapping. Returns false for an existing wrapper or for a context already
     * using either resources type.
     */
    public static boolean shouldWrap(Context context) {
        return !(context instanceof Oooo0o8_2) &&
               !(context.getResources() instanceof Ou3007Oo_2) &&
               !(context.getResources() instanceof u7ab4u855eu6c36u6347u8070u58c7u80c8u818au77f7u8c2du81ae_2) &&
                u7ab4u855eu6c36u6347u8070u58c7u80c8u818au77f7u8c2du81ae_2.囤昕();
    }

    @Override
    public AssetManager getAssets() {
        return this.resources.getAssets();
    }

    @Override
    public Resources getResources() {
        return this.resources;
    }

    @Override
    public Resources.Theme getTheme() {
        return this.theme == null ? super.getTheme() : this.theme;
    }

    @Override
    public void setTheme(int resid) {
        if (this.theme == null) {
            super.setTheme(resid);
        } else {
            // force=true lets the new style override attributes already set on this theme.
            this.theme.applyStyle(resid, true);
        }
    }

    static {
        CACHE_LOCK = new Object();
    }
}
