/*
 * Builds page-load request tags in the form HttpRequestCostInterceptor parses, e.g.
 * buildCountedTag(2, "Home") gives page_load_2_Home.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

public class PageTags {

    public static String buildTag(String pageName) {
        return "page_load" + "_" + pageName;
    }

    public static String buildCountedTag(int count, String pageName) {
        return "page_load" + "_" + count + "_" + pageName;
    }

}
