/*
 * Static helpers that connect a React Native bridge to the native audio player. They start
 * playback and album lookups, read the player, audio and config state, and convert between bridge
 * maps and model objects through Gson. buildPlayerState gathers most of the other helpers into one
 * WritableMap snapshot. The two shared Gson instances are kept in static fields.
 */
package com.ximalaya.ting.android.reactnative.event;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNPlayerTools {

    private static final String TAG = RNPlayerTools.class.getSimpleName();

    static String getTag(){
        return TAG;
    }

    /**
     * 根据专辑ID获取专辑详情
     */
    public static void fetchAlbumById(Context context, long albumId, int dataId) {

        Album album = new Album();
        album.setId(albumId);

        fetchAlbumInfo(context, album, dataId);
    }

    /**
     * 获取系统当前媒体音量
     */
    public static float getVolumeRatio(Context context) {

        AudioManager audioM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        int maxVolume = audioM.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
        int volume = audioM.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Returns current over maximum music-stream volume, e.g. 7 of 15 gives about 0.467.
        return volume / (float) maxVolume;
    }

    /**
     * 获取album详情信息
     *
     */
    public static void fetchAlbumInfo(Context context, Album album, int dataId) {
        // A null context, a null album or a non-positive id means no request is sent and no
        // callback runs.
        if (context == null || album == null || album.getId() <= 0)
            return;

        Map<String, String> map = new HashMap<>();
        map.put("url_from", "detail");
        map.put("albumId", String.valueOf(album.getId()));
        map.put("device", "android");
        map.put("ac", NetworkUtils.getNetworkClass(context));
        map.put("supportWebp", String.valueOf(DeviceUtil.isDeviceSupportWebP()));

        // The result goes to AlbumPlayCallback along with the caller's context and dataId, so the
        // reply can be matched to the request that asked for it.
        CommonRequestM.getAlbumInfo(map, new AlbumPlayCallback(context, dataId));
    }

    public static void playTrack(Context context, final Track track) {

        if (track == null) return;

        // Plays a one-element list starting at index 0, so it replaces the player's current list;
        // the application context is passed to the player singleton.
        XmPlayerManager.getInstance(context.getApplicationContext()).playList(Collections.singletonList(track), 0);
    }

    public static void playTracks(Context context, List<Track> tracks, int cueAtIndex) {

        playTracks(context, tracks, cueAtIndex, true);
    }

    public static void playTracks(Context context, List<Track> tracks, int startAt, boolean isPlay) {
        // An empty or null list only logs, so the player keeps whatever list it had.
        if (tracks == null || tracks.isEmpty()) {
            Log.e(TAG, "playTrack: track list is null or empty");
        }
        else{
            XmPlayerManager.getInstance(context.getApplicationContext()).playList(tracks, startAt);
        }

    }

    public static boolean isAlbumPlaying(Context context, long albumId) {
        PlayableModel sound = XmPlayerManager.getInstance(context).getCurrSound();
        // True only when the player is playing, the current sound is a Track, and that track's
        // album id equals albumId; a track with no album gives false.
        if(sound != null && (sound instanceof Track)){
            Track track = (Track) sound;
            return XmPlayerManager.getInstance(context)
                    .isPlaying() && track.getAlbum() != null && track.getAlbum().getAlbumId() == albumId;
        }
        return false;
    }

    public static Track getTrackAtOffset(Context context, int offset) {

        if(context == null){
            return null;
        }

        int playType = XmPlayerManager
                .getInstance(context)
                .getCurrPlayType();

        // Only play type 2 has an indexed track list here; it is the same type that
        // isHighBitrateEnabled pairs with the track bitrate setting. Other types return null.
        if(playType == 2){
            int index = XmPlayerManager.getInstance(context).getCurrentIndex()+offset;
            // With offset -1 on the first track the index is -1 and null is returned, so a missing
            // previous track shows up as null.
            if(index > -1){

                return XmPlayerManager
                        .getInstance(context)
                        .getTrack(index);
            }
        }
        return null;
    }

    public static boolean isHighBitrateEnabled(Context context){
        if(XmPlayerManager.getInstance(context).getCurrPlayType() == 2){
            return XmPlayerConfig.getInstance(context).isUseTrackHighBitrate();
        }
        else if(XmPlayerManager.getInstance(context).getCurrPlayType() == 3){
            return XmPlayerConfig.getInstance(context).isUseRadioHighBitrate();
        }

        // Play types other than 2 and 3 report no high bitrate.
        return false;
    }

    public static double safeRatio(int x, int y) {

        if (y == 0) return 0;

        else {
            // The division is done in float and then rounded half-up to three places, e.g.
            // safeRatio(2, 3) gives 0.6666667f and then 0.667. A zero divisor gives 0 instead of
            // infinity or NaN.
            BigDecimal bg = new BigDecimal((float) x / (float) y);

            return bg.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    public static WritableMap buildPlayerState(Context context,
                                   boolean usingStartFromAppointedTime,
                                   float appointedTime) {

        WritableMap map = Arguments.createMap();

        // A null context gives an empty map rather than null, so the bridge always receives an
        // object.
        if(context == null){
            return map;
        }
        XmPlayerManager playerManager = XmPlayerManager.getInstance(context);

        map.putInt("trackPlayMode", playModeToInt(playerManager.getPlayMode()));

        map.putDouble("volume", getVolumeRatio(context));

        map.putBoolean("usingHighQualityUrl", RNPlayerTools.isHighBitrateEnabled(context));

        map.putBoolean("usingResumeFromStart", XmPlayerConfig.getInstance(context).isBreakpointResume());

        map.putBoolean("usingStartFromAppointedTime", usingStartFromAppointedTime);

        map.putDouble("appointedTime", appointedTime);

        map.putDouble("totalCacheSize", XmPlayerManager.getPlayCacheSize());

        // The whole play list is serialized with the current, previous and next tracks; those
        // three entries become null when getTrackAtOffset finds no track.
        map.putArray("playList", tracksToWritableArray(XmPlayerManager.getInstance(context).getPlayList()));

        map.putMap("currentTrack", objectToWritableMap(RNPlayerTools.getTrackAtOffset(context, 0)));

        map.putMap("prevTrack", objectToWritableMap(RNPlayerTools.getTrackAtOffset(context, -1)));

        map.putMap("nextTrack", objectToWritableMap(RNPlayerTools.getTrackAtOffset(context, 1)));

        map.putBoolean("hasNextTrack", playerManager.hasNextSound());

        map.putBoolean("hasPrevTrack", playerManager.hasPreSound());

        // Both state keys are derived from the same player status, so they always hold the same
        // value.
        map.putInt("playerState", mapPlayTypeToCategory(playerManager.getPlayerStatus()));

        map.putInt("livePlayerState", mapPlayTypeToCategory(playerManager.getPlayerStatus()));

        return map;
    }

    /**
     * Gives the integer codes the bridge uses; intToPlayMode is its inverse, and any unknown value
     * on either side falls back to list mode (0).
     */
    public static int playModeToInt(XmPlayListControl.PlayMode playMode) {
        switch (playMode) {
            case PLAY_MODEL_LIST:
                return 0;
            case PLAY_MODEL_SINGLE_LOOP:
                return 1;
            case PLAY_MODEL_RANDOM:
                return 2;
            case PLAY_MODEL_LIST_LOOP:
                return 3;
            default:
                return 0;
        }

    }

    public static XmPlayListControl.PlayMode intToPlayMode (int mode) {
        switch (mode) {
            case 0:
                return XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
            case 1:
                return XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP;
            case 2:
                return XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM;
            case 3:
                return XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP;
            default:
                return XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
        }
    }

    /**
     * Plain Gson used for serializing outward; gsonWithAdapters is built lazily on first use by
     * readableMapToObject.
     */
    private static Gson gson = new Gson();
    private static Gson gsonWithAdapters = null;

    /**
     * Converts the map to JSON through RNUtils and then parses it into clazz. The custom adapters
     * for SubordinatedAlbum and Announcer are registered so those nested fields parse their own
     * way. Any exception is printed and yields null.
     */
    public static <T> T readableMapToObject(ReadableMap map, Class<T> clazz) {

        T t = null;

        try {
            if(gsonWithAdapters == null){
                gsonWithAdapters = new GsonBuilder().registerTypeAdapter(SubordinatedAlbum.class,new SubordinatedAlbumAdapter()).
                        registerTypeAdapter(Announcer.class,new AnnouncerJsonAdapter()).create();
            }

            t = gsonWithAdapters.fromJson(RNUtils.readableMapToJson(map).toString(), clazz);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static WritableMap objectToWritableMap(Object object) {

        WritableMap map = null;

        try {
            if(object != null){
                // A null object yields a null map, not an empty one; this Gson has no custom
                // adapters.
                map = RNUtils.jsonToWritableMap(new JSONObject(gson.toJson(object)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static WritableArray tracksToWritableArray(List<Track> tracks) {
        // The empty array is created first so that a JSONException still returns an empty array
        // instead of null.
        WritableArray array = Arguments.createArray();

        try {
            array = RNUtils.jsonArrayToWritableArray(new JSONArray(gson.toJson(new Vector<>(tracks))));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    public static void saveLastSleepSound(Context context, JSONObject json) {
        // Each call overwrites the single stored value under this key with the JSON text.
        SharedPreferencesUtil.getInstance(context).saveString("key_last_played_sleep_sound", json.toString());
    }

    /**
     * Maps a player status code to one of three groups: 3 gives 0; 2, 5 and 9 give 1; every other
     * code gives 2.
     */
    public static int mapPlayTypeToCategory(int playType) {

        switch (playType) {
            case 3:
                return 0;
            case 2:
                return 1;
            case 5:
                return 1;
            case 9:
                return  1;
            default:
                return 2;
        }
    }
}
