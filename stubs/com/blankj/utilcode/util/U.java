// Stand-in for AndroidUtilCode's GsonUtils under its shrunk name U (com.blankj.utilcode); hands on to the
// real GsonUtils.
package com.blankj.utilcode.util;

public final class U {
    /** toJson */
    public static String a(Object object) {
        return GsonUtils.toJson(object);
    }
}
