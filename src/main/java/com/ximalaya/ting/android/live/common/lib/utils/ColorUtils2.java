/*
 * Holds shared colour constants. Its helpers resolve colour resources through the app's top or
 * main activity, each with a fixed fallback colour. Other helpers rebuild a colour with an alpha
 * given as a percentage from 0 to 100.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;

public class ColorUtils2 extends Color {

    /**
     * The first byte of #AARRGGBB is the alpha, and it matches each name's suffix. For example, 1A
     * is 26/255 ≈ 10%, 40 ≈ 25%, 66 = 40%, 80 ≈ 50% and B3 ≈ 70%.
     */
    public static final int black10 = Color.parseColor("#1A000000");
    public static final int black25 = Color.parseColor("#40000000");
    public static final int black40 = Color.parseColor("#66000000");
    public static final int black70 = Color.parseColor("#B3000000");
    public static final int black50 = Color.parseColor("#80000000");

    public static final int white40 = Color.parseColor("#66FFFFFF");
    public static final int white50 = Color.parseColor("#80ffffff");
    public static final int lightGray = Color.parseColor("#F7F7F7");

    public static final int dark10 = Color.parseColor("#1A464646");
    public static final int dark30 = Color.parseColor("#4D454545");
    public static final int dark11 = Color.parseColor("#1C454545");

    public static final int transparentDark = Color.parseColor("#00464646");

    /**
     * Six-digit strings such as this one parse as fully opaque.
     */
    public static final int red = Color.parseColor("#FF4D5F");
    public static final int darkGray = Color.parseColor("#353535");

    /**
     * Gift panel colours: light-style item gradient and selected fill, the selected item's stroke
     * and the price text on the dark panel.
     */
    public static final int lightItemBgStartColor = Color.parseColor("#F7F7F7");
    public static final int lightItemBgEndColor = Color.parseColor("#EDEDED");
    public static final int lightSelectBgColor = Color.parseColor("#FFF1F3");
    public static final int selectStrokeColor = Color.parseColor("#FF4D5F");
    public static final int priceTextColor = Color.parseColor("#99FFFFFF");

    /**
     * Returns opaque black when there is no top activity or its Resources is null. Otherwise it
     * resolves the id through that activity's resources.
     */
    public static int getTopActivityColor(int resId) {
        int color = Color.BLACK;
        if (BaseApplication.getTopActivity() != null) {
            Resources resourceId = BaseApplication.getTopActivity().getResources();
            if (resourceId != null) {
                color = resourceId.getColor(resId);
            }
        }
        return color;
    }


    /**
     * Falls back to Color.GRAY, not black, when no main activity exists. Otherwise it resolves the
     * colour through ContextCompat.
     */
    public static int getMainActivityColor(int resId) {
        Activity mainActivity = BaseApplication.getMainActivity();
        if (mainActivity == null) {
            return Color.GRAY;
        } else {
            return ContextCompat.getColor(mainActivity, resId);
        }
    }

    /**
     * @param color color string starting with "#"
     * @param alpha 0-100, values out of range fall back to 50
     */
    public static int parseColorWithAlpha(String color, int alpha) {
        // Null, empty, or non-"#" strings yield Color.BLACK. A string that starts with "#" but is
        // malformed still reaches Color.parseColor, which throws IllegalArgumentException.
        if (TextUtils.isEmpty(color) || !color.startsWith("#")) {
            return Color.BLACK;
        }
        if (alpha < 0 || alpha > 100) {
            alpha = 50;
        }

        // The cast truncates the scaled alpha. For example, alpha 40 gives 0.4 × 255 = 102 (0x66),
        // and alpha 50 gives 127.5, which becomes 127.
        float alphaF = alpha / 100f;
        int colorI = Color.parseColor(color);
        // Any alpha in the parsed string is discarded; only its red, green and blue channels are
        // kept.
        int argb = Color.argb((int) (255 * alphaF), Color.red(colorI), Color.green(colorI), Color.blue(colorI));
        return argb;
    }

    /**
     * Uses the same percentage mapping as parseColorWithAlpha, with out-of-range values also
     * becoming 50. The input colour's own alpha is replaced, so withAlpha(Color.RED, 100) yields
     * alpha 255.
     */
    public static int withAlpha(int color, int alpha) {
        if (alpha < 0 || alpha > 100) {
            alpha = 50;
        }
        float alphaF = alpha / 100f;

        int argb = Color.argb((int) (255 * alphaF), Color.red(color), Color.green(color), Color.blue(color));
        return argb;
    }
}
