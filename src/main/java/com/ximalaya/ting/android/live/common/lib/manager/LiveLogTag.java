/*
 * Holds one process-wide tag string in a static field; it stays null until setTag is called.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

public class LiveLogTag {

    public static String tag;

    public static void setTag(String tag) {
        LiveLogTag.tag = tag;
    }

    public static String getTag() {
        return tag;
    }
}
