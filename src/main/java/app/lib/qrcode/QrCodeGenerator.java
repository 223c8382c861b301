/*
 * Renders a square QR bitmap. zxing encodes the content into a matrix of the requested pixel size,
 * and each cell is painted the given colour or white. An optional logo is then drawn over the
 * centre. Returns null when zxing cannot encode the content.
 */
package app.lib.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/** QR codes (zxing): the content in the given colour on white, with the logo, if any, in the middle. */
public class QrCodeGenerator {
    public static Bitmap createQrCode(String content, int size, int color, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High correction, so the code still reads under the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // One module of quiet zone around the code, narrower than zxing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major layout: pixel (x, y) sits at y * size + x, matching a stride of size
                // in createBitmap.
                pixels[y * size + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        // createBitmap from an int array gives an immutable bitmap, so a mutable copy is needed
        // before drawing on it with a Canvas.
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            int side = size / 5;
            // The logo is scaled into a centred square a fifth of the side: size 500 gives side
            // 100 and rect (200, 200, 300, 300).
            new Canvas(bitmap).drawBitmap(logo, null, new Rect((size - side) / 2, (size - side) / 2, (size + side) / 2, (size + side) / 2), null);
        }
        return bitmap;
    }
}
