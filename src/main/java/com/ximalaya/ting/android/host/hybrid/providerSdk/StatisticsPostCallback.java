/*
 * Logs the outcome of a statistics post under the StatisticsPoster tag. Success logs the response
 * body, error logs the message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.routeservice.service.xdcs.IPostCallback;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class StatisticsPostCallback implements IPostCallback<String> {
    /**
     * Logs share this tag with StatisticsPoster.
     */
    private static final String TAG = "StatisticsPoster";

    final StatisticsPoster owner;

    StatisticsPostCallback(StatisticsPoster owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(@Nullable String object) {
        XmLogger2.log(TAG, "success: " + object);
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.log(TAG, "error: " + message);
    }
}
