/*
 * Declares a contract for taking a bounding rectangle and drawing a bitmap onto a canvas with a
 * paint.
 */
package graphics.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 位图渲染器
 */

public interface BitmapRenderer {
    void setBounds(Rect bounds);

    void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap);
}
