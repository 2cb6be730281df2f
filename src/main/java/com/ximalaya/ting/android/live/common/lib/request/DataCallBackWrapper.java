/*
 * Adapts a raw IDataCallBack to the GiftRankList-typed interface, forwarding success and error
 * calls unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class DataCallBackWrapper implements IDataCallBack<GiftRankList> {
    /**
     * May be null; both forwarding methods then drop the call silently.
     */
    final IDataCallBack callback;

    DataCallBackWrapper(IDataCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable GiftRankList object) {
        if ( callback != null ) {
            callback.onSuccess(object);
        }
    }

    @Override
    public void onError(int code, String message) {
        if ( callback != null ) {
            callback.onError(code, message);
        }
    }
}
