/*
 * Reports playback of an activity schedule to the activity statistics endpoint. The record comes
 * either from a track's data id and activity id or whole from an existing play record, and
 * getParams turns it into the posted form. Before the post, onPreDoPost copies the record's upload
 * resource and tid into the shared user-track cookie. On failure, onError reports the code and
 * message only while the device is online.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.opensdk.model.history.XmPlayRecord;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动播放数据上传
 */

public class ActivityStatisticsUploader extends StatisticsUploaderBase {

    ActivityStatisticsUploader(@NonNull Looper looper, Track track) {
        super(looper);
        mXmPlayRecord.setId(track.getDataId());
        mXmPlayRecord.setActivityId(track.getTrackActivityId());
    }

    ActivityStatisticsUploader(@NonNull Looper looper, XmPlayRecord record) {
        super(looper);
        // The given record object itself becomes this upload's record, so later changes to it show
        // up when getParams runs.
        mXmPlayRecord = record;
    }

    @Override
    @NonNull
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", String.valueOf(mXmPlayRecord.getActivityId()));
        map.put("scheduleId", String.valueOf(mXmPlayRecord.getId()));
        map.put("startedAt", String.valueOf(mXmPlayRecord.getStartTime()));
        map.put("endedAt", String.valueOf(mXmPlayRecord.getEndTime()));
        map.put("duration", String.valueOf(mXmPlayRecord.getDuration()));
        // breakSecond is filled from the position at which playback started.
        map.put("breakSecond", String.valueOf(mXmPlayRecord.getStartedPosition()));
        map.put("playUrl", mXmPlayRecord.getTrack_url());

        // traffic is the duration times a factor chosen from the bitrate, which is read from the
        // two characters just before the "m3u8" part of the current play URL.
        String url = null;
        if (XmPlayerService.getPlayerSrvice() != null) {
            url = XmPlayerService.getPlayerSrvice().getCurPlayUrl();
        }
        if (url != null) {
            int index_m3u8 = url.indexOf("m3u8");
            if (url.contains("m3u8")) {
                // For a URL ending "x/24.m3u8", indexOf gives 5 and substring(2, 4) yields "24",
                // so duration 10 gives traffic 26000; "64" uses 7800 instead.
                String bitrate = url.substring(index_m3u8 - 3, index_m3u8 - 1);
                if ("24".equals(bitrate)) {
                    map.put("traffic", "" + mXmPlayRecord.getDuration() * 2600);
                }
                // An m3u8 URL whose two characters are neither "24" nor "64" leaves traffic out of
                // the map.
                if ("64".equals(bitrate)) {
                    map.put("traffic", "" + mXmPlayRecord.getDuration() * 7800);
                }
            } else {
                // A non-m3u8 URL and a missing player service both fall back to the 2600 factor.
                map.put("traffic", "" + mXmPlayRecord.getDuration() * 2600);
            }
        } else {
            map.put("traffic", "" + mXmPlayRecord.getDuration() * 2600);
        }
        map.put("blockCount", String.valueOf(mXmPlayRecord.getBlockCount()));
        map.put("blockDuration", String.valueOf(mXmPlayRecord.getBlockDuration()));
        map.put("playSource", String.valueOf(mXmPlayRecord.getPlaySource()));
        // sendDataTime is the moment getParams runs, not the moment playback ended.
        map.put("sendDataTime", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    @Override
    @NonNull
    protected String getPostUrl() {
        return UrlConstants.getInstanse().getActivityStatisticsUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        return UrlConstants.getInstanse().getActivityStatisticsUrlV2();
    }

    @Override
    public void onError(int code, String message) {
        // Failures while offline are not reported, since those are expected.
        if (NetworkType.isNetworkConnected(BaseApplication.getMyApplicationContext())) {
            XDCSCollectUtil.statErrorToXDCS(
                    "playstatisRequest",
                    code + message);
        }
    }

    @Override
    protected void onPreDoPost() {
        UserTrackCookie.getInstance().setXmPlayResource(mXmPlayRecord.getXmUploadPlayResource());
        UserTrackCookie.getInstance().setXmTid(mXmPlayRecord.getTid());
    }
}
