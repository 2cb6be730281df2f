// Stand-in for AndroidUtilCode's ActivityUtils under its shrunk name a (com.blankj.utilcode); hands on to the
// real ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;

public final class a_2 {
    /** isActivityAlive */
    public static boolean d(Activity activity) {
        return ActivityUtils.isActivityAlive(activity);
    }

    /** getTopActivity */
    public static Activity f() {
        return ActivityUtils.getTopActivity();
    }

    /** startActivity */
    public static void f(Class<? extends Activity> clz) {
        ActivityUtils.startActivity(clz);
    }
}
