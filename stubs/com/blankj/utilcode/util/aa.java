// Stand-in for AndroidUtilCode's KeyboardUtils under its shrunk name aa (com.blankj.utilcode); hands on to the
// real KeyboardUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.View;

public final class aa {
    /** showSoftInput */
    public static void b(View view) {
        KeyboardUtils.showSoftInput(view);
    }

    /** hideSoftInput */
    public static void a(View view) {
        KeyboardUtils.hideSoftInput(view);
    }

    /** hideSoftInput for the activity's focused view */
    public static void c(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
