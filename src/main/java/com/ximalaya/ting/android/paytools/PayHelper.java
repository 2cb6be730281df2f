/*
 * Holds no members; the private constructor prevents instantiation.
 */
package com.ximalaya.ting.android.paytools;

public final class PayHelper {

    private PayHelper() {

    }
}
