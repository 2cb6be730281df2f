/*
 * Holds no members; the private constructor blocks instantiation.
 */
package com.ximalaya.ting.android.remotelog;

public final class RemoteLogUtils {

    private RemoteLogUtils() {
    }
}
