/*
 * Reports a single track play count. The record holds the track id and, when the track has an
 * album, the album id. The album id picks the V3 or V2 URL and decides whether an albumId field is
 * sent. Each parameter map takes one nonce from mNonceQueue. Errors with code 604 are not
 * reported, and other errors are reported only while online.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.Map;

public class TrackCountUploader extends StatisticsUploaderBase {
    TrackCountUploader(@NonNull Looper looper, Track track) {
        super(looper);
        // Album id stays at the record's default unless the track carries an album, and that
        // default is not above zero for the checks below.
        mXmPlayRecord.setId(track.getDataId());
        if (track.getAlbum() != null){
            mXmPlayRecord.setAlbumId(track.getAlbum().getAlbumId());
        }
    }

    @NonNull
    @Override
    protected String getPostUrl() {
        return UrlConstants.getInstanse().getTrackCountUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        // A positive album id routes to the V3 endpoint, which receives the albumId field added in
        // getParams; otherwise the V2 endpoint is used.
        if (mXmPlayRecord.getAlbumId() > 0) {
            return UrlConstants.getInstanse().getTrackCountUrlV3();
        } else {
            return UrlConstants.getInstanse().getTrackCountUrlV2();
        }
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("trackId", String.valueOf(mXmPlayRecord.getId()));
        // The nonce comes from mNonceQueue through poll.
        map.put("nonce", mNonceQueue.poll());
        if (mXmPlayRecord.getAlbumId() > 0){
            map.put("albumId", String.valueOf(mXmPlayRecord.getAlbumId()));
        }
        return map;
    }

    @Override
    public void onError(int i, String s) {
        if(NetworkType.isNetworkConnected(BaseApplication.getMyApplicationContext())) {
            // Code 604 is left out of the nonce-expiry report; all other codes are reported with
            // their message while connected.
            if (i != 604) {
                XDCSCollectUtil.statErrorToXDCS("trackCountNonceExpire", " code:" + i + " message:" + s);
            }
        }
    }
}
