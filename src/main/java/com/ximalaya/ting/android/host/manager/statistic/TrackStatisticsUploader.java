/*
 * Reports the playback data of a live background sound, a BgSound. The constructor copies its id
 * and album id into the inherited record, which the caller then fills with timing values.
 * getParams turns those fields into strings along with a nonce, posted to the track statistics
 * address or its V2 form. Failures go to XDCS with a formatted message when NetworkType.k returns
 * true.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 配乐播放数据上报
 */
public class TrackStatisticsUploader extends StatisticsUploaderBase {

    public TrackStatisticsUploader(@NonNull Looper looper, BgSound track) {
        super(looper);

        mXmPlayRecord.setId(track.id);
        // Copied even when zero, so albumId is always sent, unlike the count uploader, which
        // leaves it out.
        mXmPlayRecord.setAlbumId(track.albumId);
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        // 上报的参数

        Map<String, String> params = new HashMap<>();

        params.put("trackId", String.valueOf(mXmPlayRecord.getId()));
        params.put("albumId", String.valueOf(mXmPlayRecord.getAlbumId()));
        params.put("startedAt", String.valueOf(mXmPlayRecord.getStartTime()));
        // Sent as stored, with no fallback to the current time when it is 0, unlike the live
        // uploader.
        params.put("endedAt", String.valueOf(mXmPlayRecord.getEndTime()));
        params.put("duration", String.valueOf(mXmPlayRecord.getDuration()));
        params.put("listenedDuration", String.valueOf(mXmPlayRecord.getListenedDuration()));
        params.put("breakSecond", String.valueOf(mXmPlayRecord.getBreakSecond()));
        // The nonce is added whatever address is used.
        params.put("nonce", mNonceQueue.poll());

        return params;
    }

    @NonNull
    @Override
    protected String getPostUrl() {
        return UrlConstants.getInstanse().getTrackStatisticsUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        return UrlConstants.getInstanse().getTrackStatisticsUrlV2();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // 有网络时将上报错误记录到xdcs
        if (NetworkType.k(BaseApplication.getMyApplicationContext())) {
            // Only reached when NetworkType.k returns true; the code and message are written into
            // the text with the default locale.
            XDCSCollectUtil.statErrorToXDCS("playstatisRequest",
                    String.format(Locale.getDefault(), "配乐播放数据记录失败. code:%d msg:%s", errorCode, errorMsg));
        }
    }
}
