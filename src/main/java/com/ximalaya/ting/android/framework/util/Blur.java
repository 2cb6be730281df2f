package com.ximalaya.ting.android.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * Blurs a bitmap (a box blur, run twice) and darkens it.
 */
public class Blur {
    public static final int RADIUS_DEFAULT = 25;
    /**
     * The alpha of the black laid over a blurred image when no other lightness is asked for.
     */
    public static final int DARK_DEFAULT = 40;

    /**
     * A blurred copy of the source, with black of the given alpha (0-255) laid over it; null when the
     * source is unusable.
     */
    public static Bitmap fastBlur(Context context, Bitmap source, int radius, int lightness, String url) {
        if (source == null || source.isRecycled() || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        radius = Math.max(1, radius);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (lightness > 0) {
            new Canvas(bitmap).drawColor(Color.argb(Math.min(lightness, 255), 0, 0, 0));
        }
        return bitmap;
    }

    public static Bitmap fastBlur(Context context, Bitmap source, int radius, int lightness) {
        return fastBlur(context, source, radius, lightness, null);
    }

    public static Bitmap fastBlur(Context context, Bitmap source, int radius) {
        return fastBlur(context, source, radius, DARK_DEFAULT, null);
    }

    /**
     * The same blur, under the name some callers use.
     */
    public static Bitmap fastBlur2(Context context, Bitmap source, int radius, int lightness) {
        return fastBlur(context, source, radius, lightness, null);
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[index(line, clamp(i, len), w, horizontal)];
                a += c >>> 24;
                red += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            int div = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int cOut = in[index(line, clamp(i - r, len), w, horizontal)];
                int cIn = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (cIn >>> 24) - (cOut >>> 24);
                red += ((cIn >> 16) & 0xff) - ((cOut >> 16) & 0xff);
                g += ((cIn >> 8) & 0xff) - ((cOut >> 8) & 0xff);
                b += (cIn & 0xff) - (cOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }
}
