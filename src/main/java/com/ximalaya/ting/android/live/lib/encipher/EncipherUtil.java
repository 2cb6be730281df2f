/*
 * Holds nothing: a final class with a private constructor, so it cannot be instantiated and
 * declares no members.
 */
package com.ximalaya.ting.android.live.lib.encipher;

public final class EncipherUtil {

    private EncipherUtil() {
    }
}
