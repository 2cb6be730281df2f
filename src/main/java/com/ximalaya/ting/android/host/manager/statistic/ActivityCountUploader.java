/*
 * Builds the activity-count upload: the constructor stores the track's data id in the inherited
 * play record, and getParams sends that record's activity id as activityLiveId. The two URL
 * methods supply the legacy and V2 endpoints that the base class chooses between.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动计数上传
 */

public class ActivityCountUploader extends StatisticsUploaderBase {
    ActivityCountUploader(@NonNull Looper looper, Track track) {
        super(looper);
        mXmPlayRecord.setId(track.getDataId());
    }

    @Override
    @NonNull
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("activityLiveId", String.valueOf(mXmPlayRecord.getActivityId()));
        return params;
    }

    @Override
    @NonNull
    protected String getPostUrl() {
        return UrlConstants.getInstanse().getActivityCountUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        // A non-empty V2 URL makes the base class use V2 signing for this upload.
        return UrlConstants.getInstanse().getActivityCountUrlV2();
    }
}
