/*
 * Gson type token for List<PlayStatistic>, used to read stored events when the network is down.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

@SuppressWarnings("all")
final class StoredStatisticListToken extends TypeToken<List<PlayStatistic>> {
}
