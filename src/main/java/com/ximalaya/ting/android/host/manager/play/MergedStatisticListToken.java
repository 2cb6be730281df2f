/*
 * Gson type token for List<PlayStatistic>, used when writing the merged stored event list back.
 */
package com.ximalaya.ting.android.host.manager.play;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

@SuppressWarnings("all")
final class MergedStatisticListToken extends TypeToken<List<PlayStatistic>> {
}
