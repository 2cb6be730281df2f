/*
 * Final class with only a private constructor and no members, so it cannot be instantiated or
 * extended.
 */
package com.ximalaya.ting.android.xdcs.upload;

public final class XDCSUtils {

    private XDCSUtils() {

    }
}
