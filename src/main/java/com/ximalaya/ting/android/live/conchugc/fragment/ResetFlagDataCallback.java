/*
 * Clears the page's shareInProgress flag once the request ends, whether it succeeds or fails, so a
 * new share can start; the result value is ignored.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ResetFlagDataCallback implements IDataCallBack<Boolean> {
    final ShareResultCallback wrapper;

    ResetFlagDataCallback(ShareResultCallback wrapper) {
        this.wrapper = wrapper;
    }

    public void onSuccess(@Nullable Boolean result) {
        this.wrapper.fragment.shareInProgress = false;
    }

    public void onError(int code, String message) {
        this.wrapper.fragment.shareInProgress = false;
    }
}
