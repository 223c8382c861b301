package app.pagecache.core.ui;

import android.app.Dialog;
import android.content.Context;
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
    public final TextView contentView;

    public InfoDialog(Context context, String content, String title, int textSize, View.OnClickListener onOk) {
        super(context);
        setTitle(title);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 24, 32, 24);
        ScrollView scroll = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextSize(textSize);
        contentView.setText(Html.fromHtml(content == null ? "" : content));
        scroll.addView(contentView);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            if (onOk != null) {
                onOk.onClick(v);
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
