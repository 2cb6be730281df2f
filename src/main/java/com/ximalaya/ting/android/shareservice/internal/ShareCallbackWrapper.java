/*
 * Holds no state beyond the channel's enName and the target callback, both fixed when it is built.
 */
package com.ximalaya.ting.android.shareservice.internal;

import android.util.Log;

import com.ximalaya.ting.android.shareservice.base.IShareResultCallBack;
import com.ximalaya.ting.android.shareservice.base.ShareFailMsg;

/**
 * Passes a channel's share result on to the caller's callback (which may be null) and, in debug
 * mode, logs it with the channel's name.
 */
public class ShareCallbackWrapper implements IShareResultCallBack {

    private static final String TAG = "ShareService";

    private final String enName;
    private final IShareResultCallBack callBack;

    public ShareCallbackWrapper(String enName, IShareResultCallBack callBack) {
        this.enName = enName;
        this.callBack = callBack;
    }

    @Override
    public void onShareSuccess() {
        // The debug flag is read on every call, so turning DebugConfig on or off also affects
        // results of shares already under way.
        if (DebugConfig.getInstance().isDebug()) {
            Log.d(TAG, "share to " + enName + " succeeded");
        }
        // A null callback is allowed; the result is then only logged, or dropped when debug is
        // off.
        if (callBack != null) {
            callBack.onShareSuccess();
        }
    }

    @Override
    public void onShareFail(ShareFailMsg msg) {
        if (DebugConfig.getInstance().isDebug()) {
            // A null msg is logged as empty text, but the callback still receives it as null.
            Log.d(TAG, "share to " + enName + " failed: "
                    + (msg == null ? "" : msg.getErrorCode() + " " + msg.getErrorMsg()));
        }
        if (callBack != null) {
            callBack.onShareFail(msg);
        }
    }
}
