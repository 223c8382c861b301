/*
 * Draws the view's content description in bold white text, centred over the image and sized to
 * fit.
 */
package com.brineria.gzyydcall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image control whose art is a plain placeholder: it writes its content description over the picture. */
public class WordImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            // The text size is the smaller of a height share and a width share. For a 100 by 200
            // px view showing "cat", min(40, 200/3.5 ≈ 57) gives 40.
            paint.setTextSize(Math.min(getHeight() / 2.5f, getWidth() / (word.length() + 0.5f)));
            // ascent is negative, so subtracting both ascent and descent puts the middle of the
            // text at the vertical centre.
            canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
        }
    }
}
