/*
 * Gson type token for List<PlayStatistic>, used to serialize a batch's events for signing.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

@SuppressWarnings("all")
final class StatisticListToken extends TypeToken<List<PlayStatistic>> {
}
