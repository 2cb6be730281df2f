// Stand-in for AndroidUtilCode's ResourceUtils under its shrunk name Ka (com.blankj.utilcode); hands on to the
// real ResourceUtils.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

public final class Ka {
    /** getDrawable */
    public static Drawable a(int id) {
        return ResourceUtils.getDrawable(id);
    }
}
