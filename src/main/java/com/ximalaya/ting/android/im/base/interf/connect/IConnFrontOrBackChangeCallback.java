/*
 * Told when the connection moves to the front or back, with a reason.
 */
package com.ximalaya.ting.android.im.base.interf.connect;

public interface IConnFrontOrBackChangeCallback {
    void onConnFrontOrBackChanged(boolean isFront, String reason);
}
