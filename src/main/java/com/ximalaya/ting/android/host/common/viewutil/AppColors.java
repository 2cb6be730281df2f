/*
 * Holds the app's fixed colours as ARGB ints and a few helpers around them. The constants are
 * parsed once at class load, some through this class's own parseColor, which hides the inherited
 * Color.parseColor for unqualified calls here. The helpers resolve colour resources with a
 * null-context fallback, replace a colour's alpha, and build a cyan gradient drawable in opaque or
 * half-transparent form.
 */
package com.ximalaya.ting.android.host.common.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

/**
 * Extending Color lets the code below use its static members such as BLACK, red() and argb()
 * without a prefix.
 */
public class AppColors extends Color {

    public static final int WHITE = Color.WHITE;

    public static final int THEME_COLOR = Color.parseColor("#561EF4");

    /**
     * Unqualified parseColor here resolves to the method below, so these values go through its '#'
     * branch, where six hex digits get alpha 0xff, e.g. "#222222" becomes 0xff222222.
     */
    public static final int TEXT_DARK = parseColor("#222222");
    public static final int LIGHT_CYAN = parseColor("#defeff");
    public static final int PINK = parseColor("#ff67a9");
    public static final int TEAL = parseColor("#00c6ce");
    public static final int HOT_PINK = parseColor("#FF63A6");
    public static final int SLATE = parseColor("#2d2f37");
    public static final int CHARCOAL = parseColor("#242424");
    public static final int DARK_GREY = parseColor("#4c4c4c");
    public static final int NAVY_GREY = parseColor("#1d2930");
    public static final int JET = parseColor("#2a2a2a");
    public static final int NEAR_BLACK = parseColor("#181818");
    public static final int BLACK_GREY = Color.parseColor("#212121");
    public static final int CYAN = Color.parseColor("#3ff6fe");
    public static final int AQUA = Color.parseColor("#00ede3");
    public static final int TURQUOISE = Color.parseColor("#06eee5");
    public static final int GREY = Color.parseColor("#aaaaaa");
    public static final int ROSE = Color.parseColor("#FF5198");
    public static final int PURE_WHITE = Color.parseColor("#ffffff");
    public static final int BLACKISH = Color.parseColor("#151618");
    public static final int DARK_SLATE = Color.parseColor("#28292e");
    public static final int SILVER = Color.parseColor("#BDBDBD");
    public static final int MID_GREY = Color.parseColor("#999999");
    public static final int DIM_GREY = Color.parseColor("#333333");
    public static final int LIGHT_GREY = Color.parseColor("#e0e0e0");
    public static final int GREEN = Color.parseColor("#07d800");
    public static final int GRAPHITE = Color.parseColor("#3e3e3e");
    public static final int PALE_GREY = Color.parseColor("#d8d8d8");
    public static final int STEEL_GREY = Color.parseColor("#757575");
    /**
     * Same value as ROSE.
     */
    public static final int ROSE_PINK = Color.parseColor("#FF5198");
    public static final int OFF_WHITE = Color.parseColor("#f1f1f1");
    /**
     * Same value as HOT_PINK, since hex digits are read without regard to case.
     */
    public static final int HOT_PINK_ALT = Color.parseColor("#FF63a6");
    public static final int PALE_BLUE = Color.parseColor("#C2C9D8");
    public static final int CORAL_PINK = Color.parseColor("#ff4a84");
    public static final int SKY_BLUE = Color.parseColor("#2FA6FD");
    public static final int RED_CORAL = Color.parseColor("#FF4A68");
    /**
     * Same value as SKY_BLUE; getSkyBlue returns this one.
     */
    public static final int SKY_BLUE_ALT = Color.parseColor("#2FA6FD");
    /**
     * Same value as THEME_COLOR.
     */
    public static final int VIOLET = Color.parseColor("#561EF4");
    /** The two ends of the app's button and card gradients. */
    public static final int GRADIENT_START = HOT_PINK;
    public static final int GRADIENT_END = VIOLET;
    /** Behind the bottom bar of a grid card. */
    public static final int BOTTOM_BACKGROUND = OFF_WHITE;

    /** The app's main (accent) colour. */
    public static int primaryColor() {
        return HOT_PINK;
    }




    /**
     * Accepts "#RRGGBB" and "#AARRGGBB": six digits get the alpha byte forced to 0xff, eight keep
     * their own alpha, so "#80ffffff" gives 0x80ffffff. Any other length throws
     * IllegalArgumentException in debug builds and yields BLACK otherwise.
     */
    public static int parseColor(String colorString) {
        if (colorString.charAt(0) == '#') {
            // Use a long to avoid rollovers on #ffXXXXXX
            long color = Long.parseLong(colorString.substring(1), 16);
            if (colorString.length() == 7) {
                // Set the alpha value
                color |= 0x00000000ff000000;
            } else if (colorString.length() != 9) {
                if (ConstantsOpenSdk.isDebug)
                    throw new IllegalArgumentException("Unknown color " + colorString);
                return BLACK;
            }
            // Narrowing keeps the low 32 bits, so 0xffff67a9L becomes the negative int Android
            // uses for that opaque colour.
            return (int)color;
        } else {
            // Without a leading '#', debug builds stop here; everything below runs only in release
            // builds.
            if (ConstantsOpenSdk.isDebug)
                throw new IllegalArgumentException("Unknown color " + colorString);

            // A bare six- or eight-digit string gets a '#' and goes through the recursive call
            // below, so "ff67a9" ends up as 0xffff67a9.
            if (colorString.length() == 6) {
                colorString = "#" + colorString;
            } else if (colorString.length() == 8) {
                colorString = "#" + colorString;
            } else {
                try {
                    // Other lengths fall back to the platform parser, which also accepts colour
                    // names; a string it rejects gives BLACK.
                    return Color.parseColor(colorString);
                } catch (Exception e){
                    e.printStackTrace();
                    if(ConstantsOpenSdk.isDebug){
                        throw e;
                    }else {
                        return BLACK;
                    }
                }
            }
            return parseColor(colorString);
        }
    }

    public static int withAlpha(int color, float alpha) {
        // alpha is a fraction from 0 to 1, scaled to 0–255 and truncated, so 0.5f gives 127; the
        // RGB channels of color are kept and its old alpha is dropped.
        return Color.argb((int) (alpha * 255), red(color), green(color), blue(color));
    }


    /**
     * A null context throws in debug builds and gives BLACK otherwise.
     */
    public static int getColor(Context context, int id) {
        if (context == null) {
            if (ConstantsOpenSdk.isDebug) {
                throw new NullPointerException("getColor context null");
            }
            return BLACK;
        }
        return ContextCompat.getColor(context, id);
    }

    /**
     * 创建渐变drawable
     *
     * @param bright true：不透明渐变，false：半透明渐变
     */
    public static Drawable createGradientDrawable(boolean bright) {
        if (bright) {
            return DrawableUtil.newShapeBuilder()
                    .setColors(new int[]{AppColors.CYAN, AppColors.AQUA})
                    .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    .build();
        } else {
            // The same two hues as the bright branch with an 0x80 alpha prefix, about half
            // opacity.
            return DrawableUtil.newShapeBuilder()
                    .setColors(new int[]{Color.parseColor("#803ff6fe"), Color.parseColor("#8000ede3")})
                    .setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    .build();
        }
    }

    public static int getRedCoral() {
        return RED_CORAL;
    }

    public static int getSkyBlue() {
        return SKY_BLUE_ALT;
    }

    public static int getViolet() {
        return VIOLET;
    }
}
