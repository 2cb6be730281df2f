// Stand-in for AndroidUtilCode's TimeUtils under its shrunk name mb (com.blankj.utilcode); hands on to the real
// TimeUtils.
package com.blankj.utilcode.util;

public final class mb {
    /** isToday */
    public static boolean i(long millis) {
        return TimeUtils.isToday(millis);
    }
}
