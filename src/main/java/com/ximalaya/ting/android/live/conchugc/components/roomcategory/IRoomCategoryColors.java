/*
 * Contract for mapping a category id to a color, a color array and a rounded drawable.
 */
package com.ximalaya.ting.android.live.conchugc.components.roomcategory;

import android.graphics.drawable.Drawable;

public interface IRoomCategoryColors {

    int getColor(long categoryId);

    int[] getColors(long categoryId);

    Drawable getDrawable(long categoryId, String categoryName ,int radius);
}
