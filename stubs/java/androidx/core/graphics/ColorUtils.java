// Stand-in for androidx.core.graphics.ColorUtils: blendARGB, which the ImmersionBar library calls.
package androidx.core.graphics;

public final class ColorUtils {
    public static int blendARGB(int color1, int color2, float ratio) {
        float inverse = 1 - ratio;
        float a = ((color1 >>> 24) & 0xff) * inverse + ((color2 >>> 24) & 0xff) * ratio;
        float r = ((color1 >> 16) & 0xff) * inverse + ((color2 >> 16) & 0xff) * ratio;
        float g = ((color1 >> 8) & 0xff) * inverse + ((color2 >> 8) & 0xff) * ratio;
        float b = (color1 & 0xff) * inverse + (color2 & 0xff) * ratio;
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }
}
