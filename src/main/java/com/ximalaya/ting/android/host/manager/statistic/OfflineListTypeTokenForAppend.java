/*
 * A Gson TypeToken for List<PlayStatistic>; TrackPlayStatisticsUploader.saveOfflineData uses it to
 * re-serialize the stored offline list after appending a new record.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;

import java.util.List;

class OfflineListTypeTokenForAppend
        extends TypeToken<List<PlayStatistic>> {
    final TrackPlayStatisticsUploader owner;

    OfflineListTypeTokenForAppend(TrackPlayStatisticsUploader trackPlayStatisticsUploader) {
        owner = trackPlayStatisticsUploader;
    }
}
