/*
 * Builds its whole layout in code: a bold title row, the HTML content in a scrolling area and an
 * OK button. The button dismisses the dialog before calling the optional listener.
 */
package app.pagecache.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A dialog showing a title and an HTML text in the given size (sp), closed with "确定"; the
 * listener, if any, runs when it is closed that way.
 */
public class InfoDialog extends Dialog {
    /**
     * Public so callers can change the text after construction.
     */
    public final TextView contentView;

    public InfoDialog(Context context, String content, String title, int textSize, View.OnClickListener onOk) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 24, 32, 24);
        // the dialog theme's window has no title bar, so the title is a row of the dialog
        TextView titleView = new TextView(context);
        // The title is three sp larger than the body: 14 gives 17.
        titleView.setTextSize(textSize + 3);
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setText(title);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextSize(textSize);
        // Null content is shown as empty text.
        contentView.setText(Html.fromHtml(content == null ? "" : content));
        scroll.addView(contentView);
        // Zero height with weight 1 lets the scroll area take the leftover space, so long text
        // scrolls and the button stays on screen.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the listener runs with the dialog already closing.
                dismiss();
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
