// Stand-in for AndroidUtilCode's PermissionUtils under its shrunk name Aa (com.blankj.utilcode); hands on to the
// real PermissionUtils.
package com.blankj.utilcode.util;

public final class Aa {
    /** SimpleCallback */
    public interface d_2 extends PermissionUtils.SimpleCallback {
    }

    /** requestDrawOverlays */
    public static void d(d_2 callback) {
        PermissionUtils.requestDrawOverlays(callback);
    }
}
