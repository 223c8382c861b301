// Stand-in for androidx.fragment.app.FragmentActivity: an Activity whose lifecycle callbacks drive
// the fragments of its FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are never recreated from savedInstanceState here, unlike the library activity,
        // which restores them from the saved state.
        mFragments.dispatch(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(2);
        mFragments.executePendingTransactions();
        mFragments.dispatch(3);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.executePendingTransactions();
        mFragments.dispatch(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatch(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragments.dispatch(2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.dispatch(0);
    }
}
