/*
 * Callback that receives each new state of the push server connection.
 */
package com.ximalaya.ting.android.im.xpush.callback;

import com.ximalaya.ting.android.im.base.constants.IMConnectionStatus;

public interface IPushConnectionStatusChangeListener {
    void onPushConnectionStatusChanged(IMConnectionStatus status);
}
