/*
 * Gson type token for List<PlayStatistic>, used by FailedUploadCallback to parse the events
 * already stored before appending a failed batch.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

@SuppressWarnings("all")
class StoredStatisticReadToken extends TypeToken<List<PlayStatistic>> {
    final FailedUploadCallback callback;

    StoredStatisticReadToken(FailedUploadCallback callback) {
        this.callback = callback;
    }
}
