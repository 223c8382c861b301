// Stand-in for androidx.fragment.app.FragmentManager: keeps the fragments of one host (an activity or
// a parent fragment) and moves each through its lifecycle as the host's state changes.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    // Fragment states: 0 none, 1 created, 2 view created, 3 started, 4 resumed.
    private final FragmentActivity mActivity;
    private final Fragment mParent;
    private final ArrayList<Fragment> mActive = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;
    int mState;

    FragmentManager(FragmentActivity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
        if (parent != null) mState = parent.mState;
    }

    private FragmentActivity host() {
        return mParent != null ? mParent.mHost : mActivity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public List<Fragment> getFragments() {
        ArrayList<Fragment> added = new ArrayList<>();
        for (Fragment f : mActive) if (f.mAdded) added.add(f);
        return added;
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment f : mActive) if (tag != null && tag.equals(f.mTag)) return f;
        return null;
    }

    /**
     * Runs the queue on whatever thread calls it, even while a run is under way, where the library
     * throws IllegalStateException off the main thread or on a re-entrant call.
     */
    public boolean executePendingTransactions() {
        boolean did = false;
        while (!mPending.isEmpty()) {
            mPending.remove(0).run();
            did = true;
        }
        return did;
    }

    /**
     * Queues with no saved-state check, so a commit after onSaveInstanceState still runs here,
     * where the library's commit throws IllegalStateException.
     */
    void enqueue(FragmentTransaction t) {
        mPending.add(t);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mActive)) moveToState(f, f.mDetached ? Math.min(state, 1) : state);
    }

    void add(Fragment f) {
        if (!mActive.contains(f)) mActive.add(f);
        f.mAdded = true;
        f.mDetached = false;
        f.mFragmentManager = this;
        moveToState(f, mState);
    }

    void remove(Fragment f) {
        f.mAdded = false;
        moveToState(f, 0);
        mActive.remove(f);
        f.mFragmentManager = null;
    }

    void replace(int containerId, Fragment f) {
        for (Fragment old : new ArrayList<>(mActive)) if (old.mAdded && old.mContainerId == containerId && old != f) remove(old);
        add(f);
    }

    void detach(Fragment f) {
        f.mDetached = true;
        f.mAdded = false;
        moveToState(f, Math.min(mState, 1));
    }

    void attach(Fragment f) {
        f.mDetached = false;
        f.mAdded = true;
        moveToState(f, mState);
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.mHidden == hidden) return;
        f.mHidden = hidden;
        if (f.mView != null) f.mView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    private void moveToState(Fragment f, int target) {
        while (f.mState < target) {
            switch (f.mState) {
                case 0:
                    f.mHost = host();
                    f.onAttach(f.mHost);
                    f.onCreate(null);
                    break;
                case 1:
                    ViewGroup container = null;
                    if (f.mContainerId != 0) {
                        View root = mParent != null ? mParent.mView : f.mHost.getWindow().getDecorView();
                        container = root == null ? null : root.findViewById(f.mContainerId);
                        if (container == null) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                    }
                    f.mView = f.onCreateView(LayoutInflater.from(f.mHost), container, null);
                    if (f.mView != null) {
                        if (container != null) container.addView(f.mView);
                        if (f.mHidden) f.mView.setVisibility(View.GONE);
                        f.onViewCreated(f.mView, null);
                    }
                    f.onActivityCreated(null);
                    break;
                case 2:
                    f.onStart();
                    break;
                case 3:
                    f.onResume();
                    break;
            }
            f.mState++;
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(f.mState);
        }
        while (f.mState > target) {
            if (f.mChildFragmentManager != null) f.mChildFragmentManager.dispatch(f.mState - 1);
            switch (f.mState) {
                case 4:
                    f.onPause();
                    break;
                case 3:
                    f.onStop();
                    break;
                case 2:
                    f.onDestroyView();
                    if (f.mView != null && f.mView.getParent() instanceof ViewGroup) ((ViewGroup) f.mView.getParent()).removeView(f.mView);
                    f.mView = null;
                    break;
                case 1:
                    f.onDestroy();
                    f.onDetach();
                    f.mHost = null;
                    f.mChildFragmentManager = null;
                    break;
            }
            f.mState--;
        }
    }
}
