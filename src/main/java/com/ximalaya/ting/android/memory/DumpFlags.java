/*
 * Package-wide heap dump switches, both off until something sets them.
 */
package com.ximalaya.ting.android.memory;

public final class DumpFlags {

    static boolean verboseEnabled = false;

    //开启后达到阈值时立即dump，否则先标记为待dump
    static boolean forkDumpEnabled = false;

}
