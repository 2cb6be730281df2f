/*
 * Reports one play count for a radio: the constructor stores the Track's data id in the inherited
 * record, and getParams sends only that id as radioId, posted to the radio count address or its V2
 * form.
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
 * 电台播放计数上传
 *
 */
public class RadioCountStatUploader extends StatisticsUploaderBase {

    RadioCountStatUploader(@NonNull Looper looper, Track track) {
        super(looper);

        // Only the id is copied; it is the one field getParams reads.
        mXmPlayRecord.setId(track.getDataId());
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {

        Map<String, String> params = new HashMap<>();
        params.put("radioId", String.valueOf(mXmPlayRecord.getId()));

        return params;
    }

    @NonNull
    @Override
    protected String getPostUrl() {
        // 电台计数url
        return UrlConstants.getInstanse().getRadioCountUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        // 电台计数V2 url
        return UrlConstants.getInstanse().getRadioCountUrlV2();
    }
}
