package com.ximalaya.ting.android.im.xchat.callback;

import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;

/**
 * Follows the IM login: status changes, and a login that failed.
 */
public interface ILoginStatusChangeListener {
    void onLoginStatusChanged(IMConnectionStatus status);

    void onLoginProcessFail(int errCode, String errMsg);
}
