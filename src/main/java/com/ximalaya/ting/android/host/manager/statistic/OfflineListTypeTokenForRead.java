/*
 * A Gson TypeToken for List<PlayStatistic>; TrackPlayStatisticsUploader.saveOfflineData uses it to
 * parse the offline list JSON already saved in shared preferences.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

class OfflineListTypeTokenForRead extends TypeToken<List<PlayStatistic>> {
    final TrackPlayStatisticsUploader owner;

    OfflineListTypeTokenForRead(TrackPlayStatisticsUploader trackPlayStatisticsUploader) {
        owner = trackPlayStatisticsUploader;
    }
}
