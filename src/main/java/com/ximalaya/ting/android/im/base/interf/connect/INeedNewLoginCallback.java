/*
 * Reports a connection break, its code and whether to log in again.
 */
package com.ximalaya.ting.android.im.base.interf.connect;

public interface INeedNewLoginCallback {
    void onCatchIMConnectionBreak(int errCode, boolean isNeedNewLogin, String errInfo);
}
