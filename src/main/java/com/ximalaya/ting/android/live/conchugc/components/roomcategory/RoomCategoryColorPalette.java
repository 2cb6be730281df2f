/*
 * Gives each category id one of five fixed two-color gradients and builds left-to-right rounded
 * gradient drawables from them. getColor and getColors share colorsByUserId, so an id keeps the
 * pair chosen at its first lookup. getDrawable caches by name and radius and calls getColors only
 * on a cache miss.
 */
package com.ximalaya.ting.android.live.conchugc.components.roomcategory;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.host.util.DrawableUtil;

import java.util.ArrayList;

public class RoomCategoryColorPalette implements IRoomCategoryColors {
    public static int mintStart = Color.parseColor("#D4F9E6");
    public static int tealEnd = Color.parseColor("#A5F5E8");

    public static int mintPaleStart = Color.parseColor("#D4FFEE");
    public static int skyBlueEnd = Color.parseColor("#C8E2FF");

    public static int lavenderStart = Color.parseColor("#F1E5FF");
    public static int periwinkleEnd = Color.parseColor("#DAD8FF");

    public static int peachStart = Color.parseColor("#FFEEE5");
    public static int coralEnd = Color.parseColor("#FFD3C6");

    public static int limeStart = Color.parseColor("#EEFAAE");
    public static int greenEnd = Color.parseColor("#C8F5B2");

    protected static ArrayList<int[]> gradientPalettes = new ArrayList<>(5);

    static {
        gradientPalettes.add(new int[]{mintStart, tealEnd});
        gradientPalettes.add(new int[]{mintPaleStart, skyBlueEnd});
        gradientPalettes.add(new int[]{lavenderStart, periwinkleEnd});

        gradientPalettes.add(new int[]{peachStart, coralEnd});
        gradientPalettes.add(new int[]{limeStart, greenEnd});
    }

    private ArrayMap<String, Drawable> drawableCache = new ArrayMap<>(5);

    private ArrayMap<Long, int[]> colorsByUserId = new ArrayMap<>(5);

    @Override
    public int getColor(long categoryId) {
        int[] colors = colorsByUserId.get(categoryId);
        if (colors != null) {
            return colors[0];
        }
        // A new id takes the pair at index map size % 4 (five palettes minus one). The first id
        // gets 0 and the second gets 1. The fifth, found when the map holds 4 ids, gets 4 % 4 = 0
        // again.
        colors = gradientPalettes.get(colorsByUserId.size() % (gradientPalettes.size() - 1));
        colorsByUserId.put(categoryId, colors);
        return colors[0];
    }


    @Override
    public int[] getColors(long categoryId) {
        int[] colors = colorsByUserId.get(categoryId);
        if (colors != null) {
            // Returns the palette array held in gradientPalettes itself, so a caller that changes
            // it alters that pair for every id using it.
            return colors;
        }
        colors = gradientPalettes.get(colorsByUserId.size() % (gradientPalettes.size() - 1));
        colorsByUserId.put(categoryId, colors);
        return colors;
    }


    @Override
    public Drawable getDrawable(long categoryId, String categoryName ,int radius) {
        // The key ignores categoryId. Two ids with the same name and radius share one drawable,
        // colored by whichever id built it first.
        String key = categoryName + "-" + radius;
        Drawable drawable = drawableCache.get(key);
        if (drawable == null) {

            int[] colors = getColors(categoryId);

            drawable = DrawableUtil.newShapeBuilder()
                    .colors(colors)
                    .cornerRadius(radius)
                    .orientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    .build();

            drawableCache.put(key, drawable);
        }
        return drawable;

    }
}
