/*
 * Gson type token for List<PlayStatistic>, used by OffLinePostTask to read the stored offline
 * events JSON into typed objects.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

@SuppressWarnings("all")
class OffLineListToken extends TypeToken<List<PlayStatistic>> {
    final OffLinePostTask postTask;

    OffLineListToken(OffLinePostTask postTask) {
        this.postTask = postTask;
    }
}
