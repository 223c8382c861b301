/*
 * Builds an Android dialog from the common_dialog_generic layout, with an optional title, a
 * content area holding a message or a custom view, and up to three buttons in a bottom bar. The
 * constructor inflates the layout, looks up the views and makes this dialog the click listener of
 * all three buttons. onClick then forwards each click to the DialogInterface listener stored for
 * that button. The static factories all go through createFull, which fills the title, content and
 * buttons and keeps the new dialog in the shared static instance field. onDetachedFromWindow
 * clears that field only while it still points at the same dialog.
 */
package dialog.generic;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brineria.gzyydcall.R;

/**
 * Implements View.OnClickListener itself, so one onClick method serves all three buttons and tells
 * them apart by view id.
 */
public class GenericDialog extends Dialog implements View.OnClickListener {
    // The most recently created dialog, until its window goes away.
    public static GenericDialog instance;
    public LinearLayout rootLayout, titleLayout;
    public TextView titleText;
    public LinearLayout contentLayout;
    public TextView messageText;
    public LinearLayout bottomLayout;
    /**
     * Assigned only by setButton1, setButton2 and setButton3 when a button gets both a text and a
     * listener; the hiding branch leaves the field as it was.
     */
    public DialogInterface.OnClickListener button1Listener, button2Listener, button3Listener;
    /**
     * setButton2 makes leftDivider visible and setButton3 makes rightDivider visible; no method in
     * this class hides either of them again.
     */
    public View leftDivider, rightDivider;
    public Button button1, button2, button3;

    /**
     * The first button pair goes to button1 and the second to button3, so button2 stays hidden.
     * For example, passing "OK" with listener1 and "Cancel" with listener3 shows button1 and button3.
     */
    public static GenericDialog create(Context context, CharSequence title, CharSequence message, View view, CharSequence text1,
                                       DialogInterface.OnClickListener listener1, CharSequence text3, DialogInterface.OnClickListener listener3,
                                       Boolean cancelable, Boolean canceledOnTouchOutside) {
        return createFull(context, title, message, view, text1, listener1, null, null, text3, listener3, cancelable, canceledOnTouchOutside);
    }

    /**
     * Each non-null argument turns its part on: title, message, custom view and each complete text
     * and listener pair.
     */
    public static GenericDialog createFull(Context context, CharSequence title, CharSequence message, View view, CharSequence text1, DialogInterface.OnClickListener listener1,
                                           CharSequence text2, DialogInterface.OnClickListener listener2,
                                           CharSequence text3, DialogInterface.OnClickListener listener3,
                                           Boolean cancelable, Boolean canceledOnTouchOutside) {
        // The constructor must run first, because it looks up the contentLayout that the steps
        // below rely on.
        instance = new GenericDialog(context);
        instance.setTitle(title);
        // With a null message setMessage is never called, so the content area keeps whatever
        // visibility the layout gives it.
        if (message != null) {
            instance.contentLayout.setVisibility(View.VISIBLE);
            instance.setMessage(message);
        }
        if (view != null) {
            // Clears every existing child first, so the supplied view becomes the only content,
            // even when a message was set just above.
            if (instance.contentLayout.getChildCount() > 0) {
                instance.contentLayout.removeAllViews();
            }
            instance.contentLayout.setVisibility(View.VISIBLE);
            instance.contentLayout.addView(view);
        }
        // When no text and listener pair is complete, the bar is hidden and the three setButton
        // calls are skipped. For example, text2 "Later" with a null listener2 and the other pairs
        // null returns false and the bar goes GONE.
        if (instance.updateBottomLayout(text1, listener1, text2, listener2, text3, listener3)) {
            // Each call shows its button only for a complete pair and hides it otherwise. For
            // example, create with text1 and listener1 but a null text3 shows button1 and hides
            // button2 and button3.
            instance.setButton1(text1, listener1);
            instance.setButton2(text2, listener2);
            instance.setButton3(text3, listener3);
        }
        // These Boolean arguments are unboxed to boolean, so passing null throws a
        // NullPointerException here.
        instance.setCancelable(cancelable);
        instance.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return instance;
    }

    /**
     * Uses the same button mapping as create, but always makes the dialog cancelable and
     * cancelable by an outside touch.
     */
    public static GenericDialog createSimple(Context context, CharSequence title, CharSequence message, View view, CharSequence text1, DialogInterface.OnClickListener listener1, CharSequence text3, DialogInterface.OnClickListener listener3) {
        return createFull(context, title, message, view, text1, listener1, null, null, text3, listener3, true, true);
    }

    public final void setListeners() {
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The which argument is the button position, 0, 1 or 2. A click on a button with no stored
        // listener falls through and does nothing. The dialog is never dismissed here, so a
        // listener that wants it closed must dismiss it itself.
        switch (v.getId()) {
            case R.id.dialog_generic_btn_button1:
                if (button1Listener != null) {
                    button1Listener.onClick(this, 0);
                    return;
                }
                break;
            case R.id.dialog_generic_btn_button2:
                if (button2Listener != null) {
                    button2Listener.onClick(this, 1);
                    return;
                }
                break;
            case R.id.dialog_generic_btn_button3:
                if (button3Listener != null) {
                    button3Listener.onClick(this, 2);
                    return;
                }
                break;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Any non-null title, even an empty one, shows the title bar; only null hides it.
        if (title != null) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, because findViewById finds nothing until the layout is set.
     */
    public final void initViews() {
        this.rootLayout = findViewById(R.id.dialog_generic_layout_root);
        this.titleLayout = findViewById(R.id.dialog_generic_layout_title);
        this.titleText = findViewById(R.id.dialog_generic_htv_title);
        this.contentLayout = findViewById(R.id.dialog_generic_layout_content);
        this.messageText = findViewById(R.id.dialog_generic_htv_message);
        this.bottomLayout = findViewById(R.id.dialog_generic_layout_bottom);
        this.button1 = findViewById(R.id.dialog_generic_btn_button1);
        this.button2 = findViewById(R.id.dialog_generic_btn_button2);
        this.button3 = findViewById(R.id.dialog_generic_btn_button3);
        this.leftDivider = findViewById(R.id.left_dividing_line);
        this.rightDivider = findViewById(R.id.right_dividing_line);
        this.rootLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters: setContentView inflates the views, initViews finds them, and setListeners
     * needs the buttons that initViews found. The cancel defaults set here are overwritten by
     * createFull.
     */
    public GenericDialog(Context context) {
        super(context, R.style.Base_Theme_AppCompat_Dialog);
        setContentView(R.layout.common_dialog_generic);
        initViews();
        setListeners();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Once the window is gone the static instance no longer holds this dialog and its context.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // If a newer dialog was created while this one was still attached, instance already points
        // at the newer dialog and must not be cleared.
        if (instance == this) instance = null;
    }

    /**
     * A null message hides the whole content area, so any custom view added to it is hidden too.
     */
    public void setMessage(CharSequence message) {
        if (message != null) {
            contentLayout.setVisibility(View.VISIBLE);
            this.messageText.setText(message);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * create and createSimple pass null for this pair, so through them button2 always ends up
     * hidden.
     */
    public void setButton2(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        if (charSequence != null && onClickListener != null) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.leftDivider.setVisibility(View.VISIBLE);
            this.button2.setVisibility(View.VISIBLE);
            this.button2.setText(charSequence);
            this.button2Listener = onClickListener;
        } else {
            this.button2.setVisibility(View.GONE);
        }
    }

    public void setButton3(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        if (charSequence != null && onClickListener != null) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.rightDivider.setVisibility(View.VISIBLE);
            this.button3.setVisibility(View.VISIBLE);
            this.button3.setText(charSequence);
            this.button3Listener = onClickListener;
        } else {
            this.button3.setVisibility(View.GONE);
        }
    }

    // Shows the button bar only if at least one button has both a text and a listener.
    public boolean updateBottomLayout(
            CharSequence positiveText,
            DialogInterface.OnClickListener positiveButtonListener,
            CharSequence neutralText,
            DialogInterface.OnClickListener neutralButtonListener,
            CharSequence negativeText,
            DialogInterface.OnClickListener negativeButtonListener
    ) {
        // The positive, neutral and negative pairs correspond to button1, button2 and button3 in
        // createFull. Returns true as soon as any one pair has both a text and a listener.
        if ((positiveText != null && positiveButtonListener != null) || (neutralText != null && neutralButtonListener != null) || (negativeText != null && negativeButtonListener != null)) {
            bottomLayout.setVisibility(View.VISIBLE);
            return true;
        } else {
            bottomLayout.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Unlike setButton2 and setButton3, this shows no divider.
     */
    public void setButton1(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        if (charSequence != null && onClickListener != null) {
            this.bottomLayout.setVisibility(View.VISIBLE);
            this.button1.setVisibility(View.VISIBLE);
            this.button1.setText(charSequence);
            this.button1Listener = onClickListener;
        } else {
            this.button1.setVisibility(View.GONE);
        }
    }
}
