// Stand-in for AndroidUtilCode's GsonUtils (com.blankj.utilcode), here under its shrunk name U; hands on to Gson.
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class U {
    private static final Gson GSON = new Gson();

    /** toJson */
    public static String a(Object object) {
        return GSON.toJson(object);
    }
}
