/*
 * Declares an empty final class whose private constructor blocks outside instantiation.
 */
package com.ximalaya.ting.android.support.utils.internal;

public final class InternalSupportUtils {

    private InternalSupportUtils() {
    }
}
