// Stand-in for AndroidAutoSize's ScreenUtils (me.jessyan.autosize.utils): the screen size from the window manager.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {
    /** {width, height} of the default display in pixels. */
    public static int[] getScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(size);
        }
        return new int[]{size.x, size.y};
    }
}
