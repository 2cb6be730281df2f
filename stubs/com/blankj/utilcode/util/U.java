// Stand-in for AndroidUtilCode's GsonUtils under its shrunk name U (com.blankj.utilcode); hands on to the
// real GsonUtils.
package com.blankj.utilcode.util;

import java.lang.reflect.Type;

public final class U {
    /** toJson */
    public static String a(Object object) {
        return GsonUtils.toJson(object);
    }

    /** toJson with the given type */
    public static String a(Object object, Type type) {
        return GsonUtils.toJson(object, type);
    }

    /** fromJson */
    public static <T> T a(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }
}
