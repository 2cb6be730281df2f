/*
 * Declares no members except a private constructor, and being final it can be neither instantiated
 * nor subclassed.
 */
package com.ximalaya.ting.android.apm;

public final class ApmUtil {

    private ApmUtil() {
    }
}
