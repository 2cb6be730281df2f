/*
 * A final class whose private constructor stops instantiation; it has no other members.
 */
package com.ximalaya.ting.android.router;

public final class RouterUtils {
    private RouterUtils() {
    }
}
