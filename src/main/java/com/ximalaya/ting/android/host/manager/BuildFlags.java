/*
 * Holds two compile-time boolean constants, one true and one false.
 */
package com.ximalaya.ting.android.host.manager;

public class BuildFlags {

    public static final boolean ENABLED_FLAG = true;
    public static final boolean DISABLED_FLAG = false;
}
