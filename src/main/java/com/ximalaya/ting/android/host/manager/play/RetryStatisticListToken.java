/*
 * Gson type token for List<PlayStatistic>, used by FailedUploadCallback to write the merged retry
 * list back to preferences.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

@SuppressWarnings("all")
class RetryStatisticListToken extends TypeToken<List<PlayStatistic>> {
    final FailedUploadCallback callback;

    RetryStatisticListToken(FailedUploadCallback callback) {
        this.callback = callback;
    }
}
