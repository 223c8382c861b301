// Stand-in for androidx.fragment.app.FragmentTransaction: records the operations and runs them on
// the manager when committed (commit posts to the main thread, commitNow runs at once).
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction implements Runnable {
    private final FragmentManager mManager;
    private final ArrayList<Runnable> mOps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return add(0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.mContainerId = containerViewId;
        if (tag != null) fragment.mTag = tag;
        mOps.add(() -> mManager.add(fragment));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        fragment.mContainerId = containerViewId;
        mOps.add(() -> mManager.replace(containerViewId, fragment));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        mOps.add(() -> mManager.remove(fragment));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        mOps.add(() -> mManager.setHidden(fragment, true));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        mOps.add(() -> mManager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mOps.add(() -> mManager.detach(fragment));
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mOps.add(() -> mManager.attach(fragment));
        return this;
    }

    /**
     * A transaction can be committed more than once here and runs its operations again each time,
     * where the library throws IllegalStateException on a second commit.
     */
    public int commit() {
        mManager.enqueue(this);
        // Always 0, where the library returns the back-stack id, or -1 when the transaction was
        // not added to the back stack.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }

    public void commitNow() {
        run();
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    @Override
    public void run() {
        for (Runnable op : mOps) op.run();
    }
}
