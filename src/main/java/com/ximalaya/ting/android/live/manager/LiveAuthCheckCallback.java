/*
 * Forwards a video-live auth-check result to a wrapped IDataCallBack, passing success objects and
 * error codes through unchanged.
 */
package com.ximalaya.ting.android.live.manager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class LiveAuthCheckCallback implements IDataCallBack<ILiveFunctionAction.VideoLiveAuthCheckRes> {
    final LiveFunctionActionImpl outer;
    /**
     * Raw-typed delegate that may be null, in which case both callbacks drop the result without
     * any other effect.
     */
    final IDataCallBack delegate;

    LiveAuthCheckCallback(LiveFunctionActionImpl liveFunctionAction, IDataCallBack iDataCallBack) {
        outer = liveFunctionAction;
        delegate = iDataCallBack;
    }

    @Override
    public void onSuccess(@Nullable ILiveFunctionAction.VideoLiveAuthCheckRes object) {
        if (delegate != null) {
            delegate.onSuccess(object);
        }
    }

    @Override
    public void onError(int i, String str) {
        if (delegate != null) {
            delegate.onError(i, str);
        }
    }
}
