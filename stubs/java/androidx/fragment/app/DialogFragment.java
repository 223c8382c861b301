// Stand-in for androidx.fragment.app.DialogFragment: only the class and getDialog, which the
// ImmersionBar library calls.
package androidx.fragment.app;

import android.app.Dialog;

/**
 * Has no onCreateDialog or show, unlike the library class, so nothing here builds the dialog that
 * getDialog returns.
 */
public class DialogFragment extends Fragment {
    Dialog mDialog;

    public Dialog getDialog() {
        return mDialog;
    }
}
