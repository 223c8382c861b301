/*
 * createWait builds a progress dialog. create builds an alert with up to three buttons and an
 * optional text field, and reports each press through DialogCallback.
 */
package dialog.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The wait dialog and the alert dialog of the base screens. Both are shown before they are
 * returned.
 */
public class DialogHelper {

    /** A button press: which is 0, 1 or 2 for buttons[0..2]; input is the text typed, or null. */
    public interface DialogCallback {
        void onClick(Dialog dialog, int which, String input);
    }

    /** A spinner with the title as its message. cancelType is not used (callers pass null). */
    public static Dialog createWait(Context context, String title, String msg, boolean canCancel, Object cancelType) {
        ProgressDialog dialog = new ProgressDialog(context);
        // A null msg falls back to the title, so a title alone still fills the spinner's text.
        dialog.setMessage(msg == null ? title : msg);
        dialog.setCancelable(canCancel);
        dialog.show();
        return dialog;
    }

    public static Dialog create(Context context, String title, String msg, String[] buttons, final DialogCallback callback,
                                boolean isShowInput, boolean canCancel, Object cancelType) {
        // When isShowInput is false the view is null, so the builder adds no custom view and the
        // callback receives null input.
        final EditText input = isShowInput ? new EditText(context) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setView(input).setCancelable(canCancel);
        // Buttons after the third are dropped. An array of two such as {确定, 取消} gives which 0 for
        // 确定 and which 1 for 取消.
        for (int i = 0; i < buttons.length && i < 3; i++) {
            final int which = i;
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int w) {
                    if (callback != null) {
                        // which is the array index captured above, not Android's button constant
                        // in w. The input text is read at the moment of the press.
                        callback.onClick((Dialog) d, which, input == null ? null : input.getText().toString());
                    }
                }
            };
            if (i == 0) builder.setPositiveButton(buttons[i], listener);
            else if (i == 1) builder.setNegativeButton(buttons[i], listener);
            else builder.setNeutralButton(buttons[i], listener);
        }
        return builder.show();
    }
}
