/*
 * A Gson TypeToken for List<PlayStatistic>; TrackPlayStatisticsUploader.saveOfflineData uses it to
 * serialize the first one-element offline list when nothing is stored yet.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

class OfflineListTypeTokenForSave
        extends TypeToken<List<PlayStatistic>> {
    final TrackPlayStatisticsUploader owner;

    OfflineListTypeTokenForSave(TrackPlayStatisticsUploader trackPlayStatisticsUploader) {
        owner = trackPlayStatisticsUploader;
    }
}
