/*
 * Reports a radio play to the radio statistics endpoints. The play record is either handed in
 * whole or has its id filled from a Track. getParams flattens the record into string form fields
 * and adds a traffic estimate based on the player's current URL. onPreDoPost copies the record's
 * play resource and tid into UserTrackCookie before the post. onError reports failures to XDCS
 * only while the network is connected, and nothing is kept for retry.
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

public class RadioStatisticsUploader extends StatisticsUploaderBase {
    /**
     * Adopts the given record as is, so getParams reports whatever times, duration and block data
     * it already holds.
     */
    RadioStatisticsUploader(@NonNull Looper looper, XmPlayRecord xmPlayRecord) {
        super(looper);
        mXmPlayRecord = xmPlayRecord;
    }
    RadioStatisticsUploader(@NonNull Looper looper, Track track) {
        super(looper);
        // The id is taken from the radio id for a "schedule" track and from the data id for a
        // "radio" track; any other kind leaves the record's id untouched.
        if ("schedule".equals(track.getKind())){
            mXmPlayRecord.setId(track.getRadioId());
        } else if ("radio".equals(track.getKind())){
            mXmPlayRecord.setId(track.getDataId());
        }
    }

    @NonNull
    @Override
    protected String getPostUrl() {
        return UrlConstants.getInstanse().getRadioStatisticsUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        return UrlConstants.getInstanse().getRadioStatisticsUrlV2();
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("radioId", String.valueOf(mXmPlayRecord.getId()));
        map.put("programScheduleId", String.valueOf(mXmPlayRecord.getProgramScheduleId()));
        map.put("programId", String.valueOf(mXmPlayRecord.getProgramId()));
        map.put("startedAt", String.valueOf(mXmPlayRecord.getStartTime()));
        map.put("endedAt", String.valueOf(mXmPlayRecord.getEndTime()));
        map.put("duration", String.valueOf(mXmPlayRecord.getDuration()));
        map.put("breakSecond", String.valueOf(mXmPlayRecord.getStartedPosition()));
        map.put("playUrl", mXmPlayRecord.getTrack_url());

        // The player service may not exist yet, so the URL stays null and the default traffic rate
        // is used.
        String str = null;
        if(XmPlayerService.getPlayerSrvice() != null){
            str = XmPlayerService.getPlayerSrvice().getCurPlayUrl();
        }
        //统计当前播放的流量
        if(str != null) {
            // The two characters ending one before "m3u8" pick the rate: for a URL ending
            // "abc24.m3u8", pos points at the "m", pos - 1 is the dot, and substring(pos - 3, pos
            // - 1) is "24".
            if (str.contains("m3u8")) {
                int pos = str.indexOf("m3u8");
                String key = str.substring(pos - 3, pos - 1);
                // With key "24" and a 100 duration, traffic is 260000. Key "64" gives 780000, and
                // any other key leaves traffic out of the map.
                if (key.equals("24")) {
                    map.put("traffic", "" + mXmPlayRecord.getDuration()*2600);
                }
                if(key.equals("64")){
                    map.put("traffic", "" + mXmPlayRecord.getDuration()*7800);
                }
            } else {
                map.put("traffic", "" + mXmPlayRecord.getDuration()*2600);
            }
        } else {
            // Without a current URL, as with a non-m3u8 URL, traffic is duration times 2600.
            map.put("traffic", "" + mXmPlayRecord.getDuration()*2600);
        }
        map.put("blockCount", String.valueOf(mXmPlayRecord.getBlockCount()));
        map.put("blockDuration", String.valueOf(mXmPlayRecord.getBlockDuration()));
        map.put("playSource", String.valueOf(mXmPlayRecord.getPlaySource()));
        map.put("sendDataTime", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    @Override
    public void onError(int i, String s) {
        // Errors go to XDCS only while a network is available, which keeps offline failures from
        // being counted; the error code and message are joined with no separator.
        if(NetworkType.isNetworkConnected(BaseApplication.getMyApplicationContext())) {
            XDCSCollectUtil.statErrorToXDCS("playstatisRequest", i+s);
        }
    }

    @Override
    protected void onPreDoPost() {
        // Sets the cookie's play resource and tid from this record so that the request that
        // follows carries them.
        UserTrackCookie.getInstance().setXmPlayResource(mXmPlayRecord.getXmUploadPlayResource());
        UserTrackCookie.getInstance().setXmTid(mXmPlayRecord.getTid());
    }
}
