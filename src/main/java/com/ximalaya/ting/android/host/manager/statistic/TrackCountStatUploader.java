/*
 * Reports one play count for a live background sound, a BgSound. The constructor stores its id,
 * and its album id if that is positive, in the inherited record; getParams sends them with a
 * nonce. The album id also picks the endpoint: the V3 count address when an album is present, the
 * V2 one otherwise. Failures go to XDCS with a formatted message when NetworkType.k returns true.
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
 * 配乐播放计数上报
 */
public class TrackCountStatUploader extends StatisticsUploaderBase {
    public TrackCountStatUploader(@NonNull Looper looper, BgSound track) {
        super(looper);

        mXmPlayRecord.setId(track.id);

        // A zero or negative album id is not copied, so the record keeps its default and both
        // getParams and getPostUrlV2 treat the sound as having no album.
        if (track.albumId > 0) {
            mXmPlayRecord.setAlbumId(track.albumId);
        }
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        // 上报的参数

        Map<String, String> params = new HashMap<>();

        params.put("trackId", String.valueOf(mXmPlayRecord.getId()));

        if (mXmPlayRecord.getAlbumId() > 0) {
            params.put("albumId", String.valueOf(mXmPlayRecord.getAlbumId()));
        }

        // Unlike the live uploader, the nonce is added here whatever address is used.
        params.put("nonce", mNonceQueue.poll());

        return params;
    }

    @NonNull
    @Override
    protected String getPostUrl() {
        return UrlConstants.getInstanse().getTrackCountUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        // 有专辑Id时使用V3接口
        if (mXmPlayRecord.getAlbumId() > 0) {
            return UrlConstants.getInstanse().getTrackCountUrlV3();
        }
        return UrlConstants.getInstanse().getTrackCountUrlV2();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // 有网络时将上报错误记录到xdcs
        if (NetworkType.k(BaseApplication.getMyApplicationContext())) {
            // Example message: code 500 with msg "timeout" gives "配乐播放统计记录失败. code:500
            // msg:timeout".
            XDCSCollectUtil.statErrorToXDCS("playstatisRequest",
                    String.format(Locale.getDefault(), "配乐播放统计记录失败. code:%d msg:%s", errorCode, errorMsg));
        }
    }
}
