/*
 * Adapts a float duration callback into a call to UserOneDateListenDuration.buildSignedData,
 * passing along the context and data callback stored at construction.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.content.Context;

final class DurationCallbackAdapter
        implements UserOneDateListenDuration.IGetUserDurationCallBack {
    DurationCallbackAdapter(Context context, UserOneDateListenDuration.IGetDataCallBack iGetDataCallBack) {
        this.context = context;
        callback = iGetDataCallBack;
    }

    @Override
    public void getDuration(float f) {
        // The cast drops the fraction rather than rounding, so 12.9 becomes 12 before the signed
        // data is built.
        UserOneDateListenDuration.buildSignedData((int) f, context, callback);
    }

    final Context context;
    final UserOneDateListenDuration.IGetDataCallBack callback;
}
