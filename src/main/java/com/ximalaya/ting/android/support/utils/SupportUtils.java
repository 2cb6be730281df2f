/*
 * Declares a final class with no members that cannot be instantiated from outside.
 */
package com.ximalaya.ting.android.support.utils;

public final class SupportUtils {

    private SupportUtils() {
    }
}
