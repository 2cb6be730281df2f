/*
 * Maps a palette number to one of eight fixed colors, with paletteOrder giving an alternate
 * sequence of palette numbers; out-of-range input falls back to entry 0, which is white.
 */
package com.ximalaya.ting.android.host.util;

import android.graphics.Color;

/********************************************************************************
 *<pre>
 * 描述 :  配色
 * </pre>
 ********************************************************************************/
public class ColorPalette {
    private static int[] palette = {
        Color.parseColor("#ffffff"),
        Color.parseColor("#ffb45b"),
        Color.parseColor("#45c1fb"),
        Color.parseColor("#62e193"),
        Color.parseColor("#f76060"),
        Color.parseColor("#ffe033"),
        Color.parseColor("#00e7e8"),
        Color.parseColor("#ac7ffc")
    };

    /**
     * A permutation of 0..7: getPaletteOrder(1) returns 4, and getPaletteColor(4) gives the fifth
     * color.
     */
    private static int[] paletteOrder = {0, 4, 1, 5, 3, 6, 2, 7};

    public static int getPaletteColor(int paletteType) {
        int index = paletteType < 0 || paletteType > 7 ? 0 : paletteType;
        return palette[index];
    }

    public static int getPaletteOrder(int index) {
        return index >= 0 && index < paletteOrder.length?paletteOrder[index]:0;
    }
}
