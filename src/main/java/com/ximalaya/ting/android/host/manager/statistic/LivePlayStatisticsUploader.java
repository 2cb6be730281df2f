/*
 * Builds the form parameters that report one live-stream playback session, on top of
 * StatisticsUploaderBase, which provides the looper, the mXmPlayRecord record and mNonceQueue. The
 * record is filled from a Track (ids only) or comes ready-made as an XmPlayRecord. getParams first
 * clears Bluetooth fields if no A2DP device is connected, then copies record fields to strings,
 * reports or estimates traffic, and adds a nonce when useV2Url() is true. onPreDoPost copies the
 * record's play resource and tid into UserTrackCookie, and onError reports failures to XDCS only
 * when NetworkType.k returns true.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.opensdk.model.history.XmPlayRecord;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播播放统计上报
 *
 */
public class LivePlayStatisticsUploader extends StatisticsUploaderBase {

    /**
     * Writes into the record the base class already created; with no announcer, anchorId keeps the
     * record's default.
     */
    LivePlayStatisticsUploader(@NonNull Looper looper, Track track) {
        super(looper);

        mXmPlayRecord.setId(track.getDataId());
        mXmPlayRecord.setLiveRoomId(track.getLiveRoomId());
        if (track.getAnnouncer() != null) {
            mXmPlayRecord.setAnchorId(track.getAnnouncer().getAnnouncerId());
        }
    }

    /**
     * Replaces the base record, so every reported field comes from the caller's record.
     */
    LivePlayStatisticsUploader(@NonNull Looper looper, XmPlayRecord xmPlayRecord) {
        super(looper);

        mXmPlayRecord = xmPlayRecord;
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {

        // Connect type 1 is checked against the adapter: if Bluetooth is off or no A2DP device is
        // connected, the connect type, device and device name are cleared. Any exception, such as
        // a null default adapter on a device without Bluetooth, is printed and parameters are
        // still built.
        if (mXmPlayRecord.getConnect_type() == 1) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                boolean canUseBluetooth = adapter.isEnabled() && (adapter.getProfileConnectionState(android.bluetooth.BluetoothProfile.A2DP) == android.bluetooth.BluetoothProfile.STATE_CONNECTED);
                if (!canUseBluetooth) {
                    mXmPlayRecord.setConnectType(0);
                    mXmPlayRecord.setConnectDevice(0);
                    mXmPlayRecord.setConnectDeviceName(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("liveId", String.valueOf(mXmPlayRecord.getId()));//记录Id
        params.put("roomId", String.valueOf(mXmPlayRecord.getLiveRoomId()));// 直播间Id
        params.put("anchorId", String.valueOf(mXmPlayRecord.getAnchorId()));//主播Id
        params.put("startedAt", String.valueOf(mXmPlayRecord.getStartTime()));//播放起始时间
        //结束时间为0时使用当前时间
        if (mXmPlayRecord.getEndTime() == 0) {
            params.put("endedAt", String.valueOf(System.currentTimeMillis()));//播放结束时间
        } else {
            params.put("endedAt", String.valueOf(mXmPlayRecord.getEndTime()));//播放结束时间
        }
        params.put("duration", String.valueOf(mXmPlayRecord.getDuration()));//播放时长
        // The start position is divided by 1000 to turn milliseconds into seconds.
        params.put("breakSecond", String.valueOf(mXmPlayRecord.getStartedPosition() / 1000));//起始播放点
        params.put("playUrl", mXmPlayRecord.getTrack_url());//播放路径
        params.put("sendDataTime", String.valueOf(System.currentTimeMillis()));//发送时间
        params.put("blockCount", String.valueOf(mXmPlayRecord.getBlockCount()));// 卡顿次数
        params.put("blockDuration", String.valueOf(mXmPlayRecord.getBlockDuration()));//卡顿时长

        //播放来源
        params.put("playSource", String.valueOf(mXmPlayRecord.getPlaySource()));

        Context appContext = BaseApplication.getMyApplicationContext();
        String downloadedSize = null;
        if (appContext != null) {
            downloadedSize = SharedPreferencesUtil.getInstance(appContext)
                    .getString("downloadedSize");
        }

        // A stored downloadedSize of exactly 0 with a positive duration means traffic is estimated
        // from the duration; otherwise the stored string is reported, with empty or missing shown
        // as "0", and a non-numeric value falls to the catch below, which reports it as it is.
        try {
            if (downloadedSize != null
                    && Long.valueOf(downloadedSize) != null
                    && Long.valueOf(downloadedSize) == 0
                    && mXmPlayRecord.getDuration() > 0) {

                String url = null;
                if (XmPlayerService.getPlayerSrvice() != null) {
                    url = XmPlayerService.getPlayerSrvice().getCurPlayUrl();
                }

                if (url != null) {
                    if (url.contains("m3u8")) { //m3u8按码率估算流量
                        int m3u8Index = url.indexOf("m3u8");
                        // Takes the two characters that end one before "m3u8": for "x_24.m3u8"
                        // that is "24". A pair other than "24" or "64" puts no traffic key.
                        String s = url.substring(m3u8Index - 3, m3u8Index - 1);
                        if ("24".equals(s)) {
                            //24码率按每秒2600字节估算
                            params.put("traffic", "" + 2600 * mXmPlayRecord.getDuration());
                        }
                        if ("64".equals(s)) {
                            //64码率按每秒7800字节估算
                            params.put("traffic", "" + 7800 * mXmPlayRecord.getDuration());
                        }
                    } else {
                        //按每秒2600字节估算
                        params.put("traffic", "" + 2600 * mXmPlayRecord.getDuration());
                    }
                } else {
                    //取不到播放地址时按每秒2600字节估算
                    params.put("traffic", "" + 2600 * mXmPlayRecord.getDuration());
                }
            } else {
                if (TextUtils.isEmpty(downloadedSize)) {
                    downloadedSize = String.valueOf(0);
                }
                params.put("traffic", "" + downloadedSize);
            }
        } catch (NumberFormatException e) {
            params.put("traffic", TextUtils.isEmpty(downloadedSize) ? String.valueOf(0) : downloadedSize);
        }

        // The nonce goes in only for the V2 address, taking the next entry from the shared queue.
        if (useV2Url()) {
            params.put("nonce", mNonceQueue.poll());
        }

        return params;
    }

    @NonNull
    @Override
    protected String getPostUrl() {
        // 直播播放统计接口url
        return UrlConstants.getInstanse().getLiveStatisticsUrl();
    }

    @Nullable
    @Override
    protected String getPostUrlV2() {
        // 直播播放统计V2接口地址
        return UrlConstants.getInstanse().getLiveStatisticsUrlV2();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Reports the joined code and message only when NetworkType.k returns true for the app
        // context.
        if (NetworkType.k(BaseApplication.getMyApplicationContext())) {
            XDCSCollectUtil.statErrorToXDCS("playstatisRequest", errorCode + errorMsg);
        }
    }

    @Override
    protected void onPreDoPost() {
        // Copies tracking values from the record into the shared UserTrackCookie singleton, so
        // they follow this record rather than the last one set.
        UserTrackCookie.getInstance().setXmPlayResource(mXmPlayRecord.getXmUploadPlayResource());
        UserTrackCookie.getInstance().setXmTid(mXmPlayRecord.getTid());
    }

}
