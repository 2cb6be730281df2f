/*
 * Keeps the shared list of URL paths that the two interceptors treat as uncacheable, and tests
 * request URLs against it.
 */
package com.ximalaya.ting.android.host.util.net;

import java.util.List;

public class UrlPathUtil {
    public static List<String> urlPaths;

    static {
        urlPaths = new UrlPathList();
    }

    /**
     * 添加不走缓存的请求路径
     *
     * @param urlPath 完整地址
     */
    public static void addUrlPath(String urlPath) {
        urlPaths.add(toPath(urlPath));
    }

    /**
     * url 是否包含列表中的任一路径
     */
    public static boolean matchesAnyPath(String url) {
        // Substring match, so a path also matches inside longer paths or query strings.
        for (String s : urlPaths) {
            if (url.contains(s))
                return true;
        }
        return false;
    }

    // 截取协议和 host 之后的路径
    public static String toPath(String str) {
        int startIndexOfPath = str.indexOf("/", 7);
        return str.substring(startIndexOfPath, str.length());
    }
}
