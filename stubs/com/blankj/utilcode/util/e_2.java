// Stand-in for AndroidUtilCode's AppUtils under its shrunk name e (com.blankj.utilcode); hands on to the real
// AppUtils.
package com.blankj.utilcode.util;

public final class e_2 {
    /** isAppForeground */
    public static boolean q() {
        return AppUtils.isAppForeground();
    }
}
