// Stand-in for AndroidUtilCode's ScreenUtils under its shrunk name Pa (com.blankj.utilcode); hands on to the real
// ScreenUtils.
package com.blankj.utilcode.util;

public final class Pa {
    /** getScreenWidth */
    public static int f() {
        return ScreenUtils.getScreenWidth();
    }
}
