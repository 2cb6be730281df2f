/*
 * Builds and posts the play-statistics report for one track. The record is either passed in whole
 * or seeded from a Track with its id, album id and, for play source 31, a channel id. getParams
 * corrects stale Bluetooth connect info, then flattens the record into form fields. Those fields
 * include history direction, one-key listen flags, traffic, switch times and a nonce from
 * mNonceQueue. onPreDoPost copies the record's play resource and tid into UserTrackCookie. onError
 * appends mParams to a JSON list of PlayStatistic in the "off_line_play_statistic" preferences,
 * which is built with the three offline TypeToken classes.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.model.statistic.PlayStatistic;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.history.XmPlayRecord;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForMain;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForPlay;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackPlayStatisticsUploader extends StatisticsUploaderBase {
    /**
     * Uses the caller's record directly, so any fields filled before construction are sent
     * unchanged.
     */
    TrackPlayStatisticsUploader(@NonNull Looper looper, XmPlayRecord xmPlayRecord) {
        super(looper);
        mXmPlayRecord = xmPlayRecord;
    }
    /**
     * Seeds a fresh record from the track; the album id is set only when an album is present.
     */
    TrackPlayStatisticsUploader(@NonNull Looper looper, Track track) {
        super(looper);
        mXmPlayRecord.setId(track.getDataId());
        if (track.getAlbum() != null){
            mXmPlayRecord.setAlbumId(track.getAlbum().getAlbumId());
        }
        // Only tracks with play source 31 carry the channel id, and getParams later sends it as
        // channelId for one-key listen tracks.
        if (31 == track.getPlaySource()) {
            mXmPlayRecord.setOneKeyChannelId(track.getChannelId());
        }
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

    @NonNull
    @Override
    public Map<String, String> getParams() {
        // A connect type of 1 is rechecked against the live Bluetooth state. If the adapter is off
        // or A2DP is not connected, type, device and device name are cleared on the record itself
        // before they are read below. Any exception while querying leaves the record unchanged.
        int i = mXmPlayRecord.getConnect_type();
        if (i == 1){
            try {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (!bluetoothAdapter.isEnabled() || bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) != BluetoothProfile.STATE_CONNECTED){
                    mXmPlayRecord.setConnectType(0);
                    mXmPlayRecord.setConnectDevice(0);
                    mXmPlayRecord.setConnectDeviceName(null);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        Map<String ,String> map = new HashMap<>();
        map.put("trackId", String.valueOf(mXmPlayRecord.getId()));
        map.put("albumId", String.valueOf(mXmPlayRecord.getAlbumId()));
        // The "direction" field is added only when the history service is found; its value is the
        // album sort order looked up by album id.
        IHistoryManagerForMain historyManagerForPlay = RouterServiceManager.getInstance().getService(IHistoryManagerForPlay.class);
        if (historyManagerForPlay != null) {
            XmLogger2.log("HistoryManagerForPlay", " sendData set direction = " + historyManagerForPlay.getAlbumSortByAlbumId(mXmPlayRecord.getAlbumId()));
            map.put("direction", String.valueOf(historyManagerForPlay.getAlbumSortByAlbumId(mXmPlayRecord.getAlbumId())));
        }
        map.put("recSrc", mXmPlayRecord.getRecSrc());
        map.put("recTrack", mXmPlayRecord.getRecTrack());
        if(mXmPlayRecord.getRecTrack()==null){
            XmLogger2.log(TrackPlayStatisticsUploader.class.getSimpleName(), "mXmPlayRecord.getRecTrack()==null true");
        }
        // A recTrack equal to either one-key listen constant marks the report as withoutHistory
        // and adds the channel id. When recTrack is null the check is skipped, and only the log
        // line above records that case.
        if(mXmPlayRecord.getRecTrack() != null && (mXmPlayRecord.getRecTrack().equals(ConstantsOpenSdk.ONE_KEY_LISTEN_REC_TRACK) ||
                ConstantsOpenSdk.NEW_ONE_KEY_LISTEN_REC_TRACK.equals(mXmPlayRecord.getRecTrack())
        )
        ) {
            //设置无历史播放的标记
            map.put("withoutHistory", "true");
            map.put("channelId", mXmPlayRecord.getOneKeyChannelId() + "");
        }
        map.put("playType",String.valueOf(mXmPlayRecord.getPlayType()));
        map.put("connectType",String.valueOf(mXmPlayRecord.getConnect_type()));
        map.put("connectDevice",String.valueOf(mXmPlayRecord.getConnect_device()));
        map.put("connectDeviceName",mXmPlayRecord.getConnect_deviceName());
        map.put("startedAt", String.valueOf(mXmPlayRecord.getStartTime()));
        // An end time of 0 means the play has not ended, so the send time stands in as endedAt.
        if (mXmPlayRecord.getEndTime() == 0 ){
            map.put("endedAt", String.valueOf(System.currentTimeMillis()));
        } else{
            map.put("endedAt", String.valueOf(mXmPlayRecord.getEndTime()));
        }
        map.put("duration", String.valueOf(mXmPlayRecord.getDuration()));
        map.put("listenedDuration",String.valueOf(mXmPlayRecord.getListenedDuration()));
        map.put("breakSecond", String.valueOf(mXmPlayRecord.getBreakSecond()));
        map.put("playUrl", mXmPlayRecord.getTrack_url());
        map.put("sendDataTime", String.valueOf(System.currentTimeMillis()));
        map.put("blockCount", String.valueOf(mXmPlayRecord.getBlockCount()));
        map.put("blockDuration", String.valueOf(mXmPlayRecord.getBlockDuration()));
        map.put("playSource", String.valueOf(mXmPlayRecord.getPlaySource()));
        // Stays null when there is no application context, and that null leads to a traffic value
        // of "0" below.
        String downloadedSize = null;
        if(BaseApplication.getMyApplicationContext()!=null) {
            downloadedSize = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getString("downloadedSize");
        }
        //统计缓存的流量
        try {
            // Traffic has three cases. A stored size parsing to 0 with a positive duration means
            // an estimate is made from the current play URL. Any other non-empty stored size is
            // sent as the raw string. Null or empty gives "0". For example, "0" with duration 50
            // and a non-m3u8 URL gives 130000.
            if(downloadedSize != null && Long.valueOf(downloadedSize) != null && Long.valueOf(downloadedSize) == 0 && mXmPlayRecord.getDuration() > 0) {
                String str = null;
                if(XmPlayerService.getPlayerSrvice() != null){
                    str = XmPlayerService.getPlayerSrvice().getCurPlayUrl();
                }
                //统计当前播放的流量
                if(str != null) {
                    if (str.contains("m3u8")) {
                        int pos = str.indexOf("m3u8");
                        // The two characters ending one before "m3u8" pick the rate, so
                        // "abc64.m3u8" yields key "64" and traffic of duration times 7800. A key
                        // that is neither "24" nor "64" leaves traffic out of the map.
                        String key = str.substring(pos - 3, pos - 1);
                        if ("24".equals(key)) {
                            map.put("traffic", "" + mXmPlayRecord.getDuration() * 2600);
                        }
                        if ("64".equals(key)) {
                            map.put("traffic", "" + mXmPlayRecord.getDuration() * 7800);
                        }
                    } else {
                        map.put("traffic", "" + mXmPlayRecord.getDuration() * 2600);
                    }
                } else {
                    map.put("traffic", "" + mXmPlayRecord.getDuration() * 2600);
                }
            } else if (!TextUtils.isEmpty(downloadedSize)) {
                map.put("traffic", "" + downloadedSize);
            }else{
                map.put("traffic", "" + 0);
            }
        }catch (NumberFormatException e){
            if(!TextUtils.isEmpty(downloadedSize)) {
                map.put("traffic", "" + downloadedSize);
            }else{
                map.put("traffic", "" + 0);
            }
        }
        // Switch-in and switch-out seconds are sent as comma-joined lists, with the trailing comma
        // cut off: [3, 10] becomes "3,10". Each field is added only when its list is non-empty.
        if (!ToolUtil.isEmptyCollects(mXmPlayRecord.getSwitchInSecs())) {
            StringBuilder sb = new StringBuilder();
            for (Integer in : mXmPlayRecord.getSwitchInSecs()) {
                sb.append(in.intValue());
                sb.append(",");
            }
            map.put("switchInSecs", sb.substring(0, sb.length() - 1));
        }
        if (!ToolUtil.isEmptyCollects(mXmPlayRecord.getSwitchOutSecs())) {
            StringBuilder sb = new StringBuilder();
            for (Integer in : mXmPlayRecord.getSwitchOutSecs()) {
                sb.append(in.intValue());
                sb.append(",");
            }
            map.put("switchOutSecs", sb.substring(0, sb.length() - 1));
        }
        // The nonce is polled after all other fields are set.
        map.put("nonce", mNonceQueue.poll());
        return map;
    }

    /**
     * The params in mParams are saved offline first, whatever the connectivity; the XDCS report
     * then goes out only while a network is available.
     */
    @Override
    public void onError(int errorCode, String s) {
        //    播放上报出错接口给 服务器报错，本地保存
        if (mParams != null) {
            saveOfflineData(mParams);
        }
        if(NetworkType.isNetworkConnected(BaseApplication.getMyApplicationContext())) {
            XDCSCollectUtil.statErrorToXDCS("playstatisRequest", errorCode+s);
        }
    }

    @Override
    protected void onPreDoPost() {
        //xmPlayResource埋点
        UserTrackCookie.getInstance().setXmPlayResource(mXmPlayRecord.getXmUploadPlayResource());
        UserTrackCookie.getInstance().setXmTid(mXmPlayRecord.getTid());
    }

    @Override
    protected void saveOfflineData(Map<String, String> map) {
        try {
            // Converts the flat string map back into a PlayStatistic; if the result is not one,
            // nothing is stored.
            Object bean = ToolUtil.map2Bean(map, PlayStatistic.class);
            if (!(bean instanceof PlayStatistic)) {
                return;
            }

            // A non-empty offline play-resource cookie replaces the play resource copied from the
            // map.
            if (!TextUtils.isEmpty(UserTrackCookie.getInstance().getPlayOffLineXmPlayResourceCookie())) {
                ((PlayStatistic) bean).setPlayResource(UserTrackCookie.getInstance().getPlayOffLineXmPlayResourceCookie());
            }
            // The offline queue is a single JSON array held under one key in its own preferences
            // file, so each save reads, extends and rewrites the whole list.
            BaseSharedPreferencesUtil baseSharedPreferencesUtil = new BaseSharedPreferencesUtil(BaseApplication.getMyApplicationContext(), "off_line_play_statistic");
            String json = baseSharedPreferencesUtil.getString("off_line_play_statistic_upload");
            // HTML escaping is disabled, so characters such as "=" and "&" in URLs are written
            // literally rather than as unicode escapes.
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            // With nothing stored yet, a one-element list is written.
            if (TextUtils.isEmpty(json)) {
                List<PlayStatistic> list = new ArrayList<>();
                list.add((PlayStatistic) bean);
                json = gson.toJson(list, new OfflineListTypeTokenForSave(this).getType());
                baseSharedPreferencesUtil.saveString("off_line_play_statistic_upload", json);
            } else {
                // A stored list that parses to null or to an empty array is replaced by a new list
                // holding only the new record; otherwise the record is appended at the end.
                List<PlayStatistic> list = gson.fromJson(json, new OfflineListTypeTokenForRead(this).getType());
                if (!ToolUtil.isEmptyCollects(list)) {
                    list.add((PlayStatistic) bean);
                } else {
                    list = new ArrayList<>();
                    list.add((PlayStatistic) bean);
                }
                json = gson.toJson(list, new OfflineListTypeTokenForAppend(this).getType());
                baseSharedPreferencesUtil.saveString("off_line_play_statistic_upload", json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
