/*
 * Starts playback for a due alarm. triggerAlarm returns while the player is already playing;
 * otherwise it fetches the next active AlarmRecord from AlarmRecordManager. It passes that record
 * to sendWeatherForecast when a forecast is on with a reporter and a cache path, and to
 * dispatchAlarm otherwise. dispatchAlarm routes by alarm.mType to an album, track, live radio,
 * channel or current-track routine, each returning early on a missing context, record, alarm or
 * id. Album and online track alarms only send requests whose callbacks carry on, while offline
 * tracks and live radio drive XmPlayerManager or PlayTools directly.
 */
package com.ximalaya.ting.android.host.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.downloadservice.base.BaseDownloadTask;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.alarm.AlarmRecordManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.alarm.AlarmRecord;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlarmReceiverUtil {
    private static final String TAG = "AlarmReceiverUtil";
    private static void playAlbumAlarm(Context context, AlarmRecord record) {
        if (context == null || record == null || record.alarm == null || record.alarm.mAlbumId <= 0L) {
            return;
        }
        // Requests page 1 of the album's track list, 20 per page; AlarmAlbumCallback handles the
        // reply.
        Map<String, String> params = new HashMap<>();
        params.put("pageId", "1");
        params.put("pageSize", "20");
        params.put("albumId", (new StringBuilder()).append(record.alarm.mAlbumId).toString());
        params.put("device", "android");
        CommonRequestM.getNewsTrackList(params, new AlarmAlbumCallback(context));
    }

    private static void playTrackAlarm(Context context,AlarmRecord record)
    {
        if(context==null||record==null||record.alarm==null||record.alarm.mTrackId<=0)
            return;
        // Online, the track detail request hands off to AlarmTrackCallback. Offline, only a
        // finished download whose track id matches can play.
        if(NetworkUtils.isNetworkAvaliable(context))
        {
            Map<String,String> getParams=new HashMap();
            getParams.put("trackId", "" + record.alarm.mTrackId); 
            CommonRequestM.getTrackInfoDetail(getParams, new AlarmTrackCallback(context));
        }
        else{
            long trackId=record.alarm.mTrackId;
            if(trackId<=0)
                return;
            List<BaseDownloadTask> finishedDownloadTask=ServiceLocator.getDownloadService().getFinishedTasks();
            if(finishedDownloadTask==null||finishedDownloadTask.size()==0)
            {
                return;
            }
            Iterator<BaseDownloadTask> i=finishedDownloadTask.iterator();
            BaseDownloadTask task;
            do
            {
                if(!i.hasNext())
                    break;
                task=(BaseDownloadTask)i.next();
                // On the first match, the current sound is paused and replaced by a one-track play
                // list starting at index 0. With no match, nothing plays.
                if(task!=null&&task.getTrack()!=null&&task.getTrack().getDataId()==trackId)
                {
                    XmPlayerManager.getInstance(context).pause();
                    List trackList=new ArrayList();
                    trackList.add(task.getTrack());
                    XmPlayerManager.getInstance(context).setPlayList(trackList, 0);
                    LockScreenUtil.stopLockScreen();
                    break;
                }
            } while(true);
            return;
        }
    }

    private static void playLiveRadioAlarm(Context context, AlarmRecord record) {
        if (context == null || record == null || record.alarm == null ||
                TextUtils.isEmpty(record.alarm.mUrl)) {
            return;
        }
        Radio radio=new Radio();
        try
        {
            // mLocationDir holds the radio id as text. If it does not parse, the error is printed
            // and the Radio keeps its default id, while the stream URL is still set.
            radio.setDataId(Integer.parseInt(record.alarm.mLocationDir));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        radio.setRate24AacUrl(record.alarm.mUrl);
        // Playback starts only when LockScreenUtil.isSupported() is true; otherwise the radio
        // alarm does nothing.
        if (LockScreenUtil.isSupported()) {
            PlayTools.PlayLiveRadioFromHistoryFragment(context, radio, false, null);
            LockScreenUtil.stopLockScreen();
        }
        return;
    }

    private static void playChannelAlarm(Context context, AlarmRecord record) {
        if (context == null || record == null || record.alarm == null || record.alarm.mChannelId <= 0) {
            return;
        }
        startChannelPlayback(context, record.alarm.mChannelId);
    }

    public static void triggerAlarm(Context context) {
        if (XmPlayerManager.getInstance(context).isPlaying()) {
            return;
        }
        AlarmRecordManager manager = AlarmRecordManager.getInstance(context);
        if (manager == null) return;

        AlarmRecord record = manager.findNextActiveRecord(false);
        if (record == null) {
            XmLogger2.d("AlarmReceiverUtil 未找到对应的闹钟，尴尬~~~");
            return;
        }
        // 开启了天气播报时，先播天气预报
        if (record.isForecastOn && record.reporter != null
                && !TextUtils.isEmpty(manager.getForecastCachePath())) {
            String city = record.locationCityCode;
            int speakerId = record.reporter.getId();
            String path = manager.getForecastCachePath();
            String key = AlarmNotifier.buildWeatherKey(record);
            sendWeatherForecast(city, speakerId, path, key, record, false);
        } else {
            dispatchAlarm(record);
        }
    }

    /**
     * Accepts the current sound only if it is a Track of kind "track" whose type is neither 4 nor
     * 2 and whose title and large cover URL are both non-empty. Each rejection is logged.
     */
    private static boolean isTrackPlayable(Context context) {
        XmPlayerManager playerManager = XmPlayerManager.getInstance(context);
        if (playerManager == null) {
            return false;
        }
        PlayableModel playableModel = playerManager.getCurrSound();
        if ((playableModel instanceof Track) == false) {
            XmLogger2.d(TAG + " " + "playableModel instanceof Track is false");
            return false;
        }
        // 是音频
        if ("track".equals(playableModel.getKind()) == false) {
            XmLogger2.d(TAG + " " + "playableModel.getKind() is not PlayableModel.KIND_TRACK");
            return false;
        }
        Track track = (Track) playableModel;
        if (track.getType() == 4 || track.getType() == 2) {
            XmLogger2.d(TAG + " " + "track.getType() is Track.TYPE_DUBSHOW or Track.TYPE_LIVE " +
                    track.getType());
            return false;
        }
        if (TextUtils.isEmpty(track.getTrackTitle()) || TextUtils.isEmpty(track.getCoverUrlLarge())) {
            XmLogger2.d(TAG + " " + "track.getTrackTitle() or track.getCoverUrlLarge() null exception");
            return false;
        }
        return true;
    }

    /**
     * When the current sound cannot serve, channel playback starts with id -1. Otherwise the
     * current track is kept, and only the lock screen is stopped, if supported.
     */
    private static void playCurrentTrackAlarm(Context context) {
        if (isTrackPlayable(context) == false) {
            startChannelPlayback(context, -1);
        } else if (LockScreenUtil.isSupported()) {
            LockScreenUtil.stopLockScreen();
        }
    }

    private static void sendWeatherForecast(String cityCode, int speakerId, String forecastPath,
                                            String key, AlarmRecord record, boolean testMode) {
    }

    private static void startChannelPlayback(Context context, int channelId) {
    }

    /**
     * Uses the application context, so it needs no caller context. mType 4 is album, 0 track, 3
     * live radio, 1 channel and 5 current track; any other value does nothing.
     */
    private static void dispatchAlarm(AlarmRecord record) {
        if (record == null || record.alarm == null) return;
        Context appCxt = BaseApplication.getMyApplicationContext();
        int alarmType = record.alarm.mType;
        if (alarmType == 4) {
            playAlbumAlarm(appCxt, record);
        } else if (alarmType == 0) {
            playTrackAlarm(appCxt, record);
        } else if (alarmType == 3) {
            playLiveRadioAlarm(appCxt, record);
        } else if (alarmType == 1) {
            playChannelAlarm(appCxt, record);
        } else if (alarmType == 5) {
            playCurrentTrackAlarm(appCxt);
        }
    }

    // 是否可以获取读权限
    private boolean hasReadStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests a forecast in test mode (true as the last argument) without the isForecastOn and
     * non-empty cache path checks that triggerAlarm makes.
     */
    public static void scheduleWeatherReport(Context context, AlarmRecord record) {
        if (context == null || record == null || record.reporter == null) return;
        AlarmRecordManager manager = AlarmRecordManager.getInstance(context);
        if (manager == null) return;

        String city = record.locationCityCode;
        int speakerId = record.reporter.getId();
        String path = manager.getForecastCachePath();
        String key = AlarmNotifier.buildWeatherKey(record);
        sendWeatherForecast(city, speakerId, path, key, record, true);
    }
}
