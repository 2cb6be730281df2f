/*
 * Static helpers that route playback requests for tracks, track lists, radios, schedules and live
 * rooms to the shared XmPlayerManager. Most entry points first validate their input, often call
 * PlayCompleteRecommendManager.exitRecommendIfNeeded, and then give a confirm callback to
 * NetworkUtils.confirmNetwork (or confirmNetworkForLivePlay) instead of starting playback
 * themselves. The "WithoutWifi" variants and a few others call XmPlayerManager directly. When the
 * caller does not ask to jump to the play page, the intended play page type is stored in
 * PlayerManager as a pending type. Live content is recognised purely by the model's kind string,
 * so the kind checks here and the live room lookups must stay in agreement.
 */
package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.manager.PlayCompleteRecommendManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.play.PlayerManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTrackCookie;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.statistic.RecordModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so callers use the class without creating an instance; all player state
 * it reads or changes lives in the XmPlayerManager and PlayerManager singletons.
 */
public class PlayTools {

    public static final String ACTION_LAUNCH_FROM_WIDGET = "com.ximalaya.ting.android.launch_from_widget";

    public static boolean isRequestRadioInfo = false;

    /**
     * 直播电台播放按钮点击：当前正在播放该电台则切换播放/暂停，否则开始播放
     */
    public static void LivePlayBtnToClick(FragmentActivity parentActivity, Radio radio, View view) {
        // A null activity or radio returns without pausing or starting anything.
        if (parentActivity == null || radio == null) {
            return;
        }

        // The play-complete recommendation is left before the player is touched, so the toggle
        // below acts on the real player state.
        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();

        // The playing state is read once, before branching, so the toggle reflects the state at
        // the moment of the click.
        boolean isPlaying = XmPlayerManager.getInstance(parentActivity).isPlaying();
        // isPlayCurrRadioById also matches a current schedule whose radio id equals this id, so
        // tapping a radio while one of its schedules plays toggles it instead of restarting it;
        // resuming goes through play(), which asks for network confirmation first.
        if (isPlayCurrRadioById(parentActivity, radio.getDataId())) {
            //当前播放的和要播放的是一个
            if (isPlaying) {
                XmPlayerManager.getInstance(parentActivity).pause();
            } else {
                PlayTools.play(parentActivity);
            }
        } else if ("schedule".equals(radio.getKind())) {
            PlayTools.PlayLiveRadio(parentActivity, radio, false, view);
        } else if ("radio".equals(radio.getKind())) {
            if (radio.isActivityLive()) {
                PlayTools.playNavRadioByIdAndShareUrl(parentActivity, radio.getDataId(), radio.getShareUrl(), view);
            } else {
                PlayTools.PlayLiveRadio(parentActivity, radio, false, view);

            }
        }
    }

    /**
     * Forwards with fromHistory false; PlayLiveRadioFromHistoryFragment below is the same call
     * with fromHistory true, and the flag is handed on to RadioProgramConfirmCallback.
     */
    public static void PlayLiveRadio(Context mContext, Radio radio, boolean needJump2PlayFragmentWhenPlay, View v) {
        PlayLiveRadio(mContext, radio, needJump2PlayFragmentWhenPlay, v, false);
    }

    public static void PlayLiveRadioFromHistoryFragment(Context mContext, Radio radio, boolean needJump2PlayFragmentWhenPlay, View v) {
        PlayLiveRadio(mContext, radio, needJump2PlayFragmentWhenPlay, v, true);
    }

    /**
     * 不跳转播放页时，记录待使用的播放页类型
     */
    static void checkToPlayFragmentAndSetPlayerType(Context mContext, boolean needJump2PlayFragmentWhenPlay, View v, int playerType) {
        // The pending type is stored only when no jump happens; the context and view are not read
        // here. checkToPlayFragment passes 2, while the radio path in playLiveRadioFixForCloud
        // passes 1.
        if (!needJump2PlayFragmentWhenPlay) {
            PlayerManager.getInstance().setPendingPlayType(playerType);
        }
    }

    /**
     * Wraps an already ordered track list in a CommonTrackList and attaches one parameter
     * describing the album's sort order.
     */
    private static CommonTrackList<Track> getCommonTrackList(Context context, long albumId, List<Track> tracks) {
        CommonTrackList<Track> list = new CommonTrackList<>();
        list.setTracks(tracks);
        Map<String, String> params = new HashMap<>();
        boolean isAsc;
        try {
            // The album order comes from the main bundle router, and any failure there counts as
            // ascending.
            isAsc = Router.getMainActionRouter().getFunctionAction().isAlbumAsc(context, albumId);
        } catch (Exception e) {
            e.printStackTrace();
            isAsc = true;
        }
        // The stored string is the negation of isAsc: an ascending album (or a failed lookup)
        // stores "false", a descending one stores "true".
        params.put("local_is_asc", String.valueOf(!isAsc));
        list.setParams(params);
        return list;
    }

    /**
     * Returns -1 for null, for any model that is not a Radio, and for a Radio that is not an
     * activity live; only activity-live radios give their activity id.
     */
    public static long getActivityId(PlayableModel model) {
        if (model == null) {
            return -1;
        }

        if (model instanceof Radio) {
            Radio r = (Radio) model;
            if (r.isActivityLive()) {
                return r.getActivityId();
            }
        }
        return -1;
    }

    /**
     * 获取娱乐厅直播 roomId，如果不是娱乐厅直播，返回 -1
     */
    public static long getEntRoomId(PlayableModel model) {
        // Returns -1 when the kind is not "ent_live_flv", and also when the kind matches but the
        // model is not a Track, because the room id only exists on Track.
        if (model == null) {
            return -1;
        }
        if ("ent_live_flv".equals(model.getKind()) && model instanceof Track) {
            return ((Track) model).getLiveRoomId();
        }
        return -1;
    }


    /**
     * Same shape as getEntRoomId, keyed on the "conch_ugc_live_flv" kind.
     */
    public static long getConchEntRoomId(PlayableModel model) {
        if (model == null) {
            return -1;
        }
        if ("conch_ugc_live_flv".equals(model.getKind()) && model instanceof Track) {
            return ((Track) model).getLiveRoomId();
        }
        return -1;
    }

    /**
     * Same shape as getEntRoomId, keyed on the "conch_pgc_live_flv" kind.
     */
    public static long getConchPGCEntRoomId(PlayableModel model) {
        if (model == null) {
            return -1;
        }
        if ("conch_pgc_live_flv".equals(model.getKind()) && model instanceof Track) {
            return ((Track) model).getLiveRoomId();
        }
        return -1;
    }

    public static boolean isPlayModelEntLive(PlayableModel model) {
        return model != null && "ent_live_flv".equals(model.getKind());
    }

    public static boolean isPlayModelConchUGCLive(PlayableModel model) {
        return model != null && "conch_ugc_live_flv".equals(model.getKind());
    }

    public static boolean isPlayModelConchPGCLive(PlayableModel model) {
        return model != null && "conch_pgc_live_flv".equals(model.getKind());
    }

    /**
     * Live means one of four lookups returns a positive id: a "live_flv" model with data id 0
     * counts as not live here, while isLiveMode counts it as live. "ktv_live_flv" is not checked
     * in this method.
     */
    public static boolean isPlayModelLive(PlayableModel playableModel) {
        return PlayTools.getLiveId(playableModel) > 0 || PlayTools.getEntRoomId(playableModel) > 0
                || PlayTools.getConchEntRoomId(playableModel) > 0 || PlayTools.getConchPGCEntRoomId(playableModel) > 0;
    }

    /**
     * Gives the model's data id for "live_flv", not a room id, and needs no Track cast;
     * getLiveRoomId below gives the room id and does need a Track.
     */
    public static long getLiveId(PlayableModel model) {
        if (model != null && "live_flv".equals(model.getKind())) {
            return model.getDataId();
        }
        return -1;
    }

    public static long getLiveRoomId(PlayableModel model) {
        if (model != null && "live_flv".equals(model.getKind()) && model instanceof Track) {
            return ((Track) model).getLiveRoomId();
        }
        return -1;
    }

    /**
     * Used to tell broadcast radio content ("radio" or a program "schedule") apart from tracks;
     * null gives false.
     */
    public static boolean isPlayModeRadioOrSchedule(PlayableModel playableModel) {
        if (playableModel == null) {
            return false;
        }
        return "radio".equals(playableModel.getKind())
                || "schedule".equals(playableModel.getKind());
    }

    public static long getKtvRoomId(PlayableModel model) {
        if (model == null) {
            return -1;
        }
        if ("ktv_live_flv".equals(model.getKind()) && model instanceof Track) {
            return ((Track) model).getLiveRoomId();
        }
        return -1;
    }

    /**
     * "ksong_flv" is a different kind from the "ktv_live_flv" tested by isPlayModelKtvLive and
     * getKtvRoomId.
     */
    public static boolean isPlayModelKtv(PlayableModel playableModel) {
        return playableModel != null && "ksong_flv".equals(playableModel.getKind());
    }

    public static boolean isPlayModelKtvLive(PlayableModel playableModel) {
        return playableModel != null && "ktv_live_flv".equals(playableModel.getKind());
    }

    /**
     * Only debug builds read the "use_new_play_fra" preference; release builds, and debug builds
     * without the key, return true.
     */
    public static boolean getPlayFragmentIsNew() {
        if (ConstantsOpenSdk.isDebug) {
            if (SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).contains("use_new_play_fra")) {
                return SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("use_new_play_fra");
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same effect as checkToOnePlayFrament: both store play type 2 when not jumping.
     */
    static void checkToPlayFragment(Context mContext, boolean needJump2PlayFragmentWhenPlay, View v) {
        checkToPlayFragmentAndSetPlayerType(mContext, needJump2PlayFragmentWhenPlay, v, 2);
    }

    static void checkToOnePlayFrament(Context mContext, boolean needJump2PlayFragmentWhenPlay, View v) {
        checkToPlayFragmentAndSetPlayerType(mContext, needJump2PlayFragmentWhenPlay, v, 2);
    }

    /**
     * Unlike checkToPlayFragment, this stores the pending type and opens the page whatever the
     * jump flag is; the flag and view are not read.
     */
    public static void checkToDubShowPPTPlayFragment(Context mContext, Bundle bundle, boolean needJump2PlayFragmentWhenPlay, View v) {
        try {
            // With no live router nothing happens; exceptions from the router are printed and
            // swallowed, so the caller gets no signal of failure.
            if (Router.getLiveActionRouter() != null) {
                PlayerManager.getInstance().setPendingPlayType(PlayerManager.TYPE_TRACK_SPECIAL);

                Router.getLiveActionRouter().getFragmentAction().startPPTLiveFragment(mContext, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void checkToLiveAudioPlayFragment(Context mContext, Bundle bundle, boolean needJump2PlayFragmentWhenPlay, View v) {
        try {
            if (Router.getLiveActionRouter() != null) {
                // The pending type is set before the fragment starts, so it is already in
                // PlayerManager when the live audio page opens.
                PlayerManager.getInstance().setPendingPlayType(PlayerManager.TYPE_LIVE_NORMAL);
                Router.getLiveActionRouter().getFragmentAction().startLiveAudioFragment(mContext, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到微课直播播放页面
     */
    static void checkToWeikeLiveFragment(Context mContext, Bundle bundle, boolean needJump2PlayFragmentWhenPlay, View v) {
        try {
            if (Router.getLiveActionRouter() != null) {
                // Same pattern as the live audio page, with the weike live type.
                PlayerManager.getInstance().setPendingPlayType(PlayerManager.TYPE_WEIKE);
                Router.getLiveActionRouter().getFragmentAction().startWeikeLiveFragment(mContext, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到微课 简版播放页面
     */
    static void checkToWeikeSimplePlayFragment(Context mContext, Bundle bundle, boolean needJump2PlayFragmentWhenPlay, View v) {
        try {
            if (Router.getLiveActionRouter() != null) {
                // Same pattern, with the simple weike play type.
                PlayerManager.getInstance().setPendingPlayType(PlayerManager.TYPE_WEIKE_SIMPLE);
                Router.getLiveActionRouter().getFragmentAction().startWeikeSimplePlayrFragment(mContext, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 展示吐司，常量资源ID
     */
    @Deprecated
    private static void showToast(Context context, int msgId) {
        if (msgId <= 0 || context == null) {
            return;
        }
        CustomToast.showToast(msgId);
    }

    /**
     * 展示吐司，字符串
     */
    @Deprecated
    private static void showToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        CustomToast.showToast(msg);
    }

    /**
     * 跳转到微课直播播放页面
     */
    public static void startWeikeLivePlay(Context mContext, long liveRoomId, long lessonId, boolean needJump2PlayFragmentWhenPlay, View v) {
        // Room and lesson ids travel to the weike live page in the bundle under these keys.
        Bundle bundle = new Bundle();
        bundle.putLong("key_live_roomid", liveRoomId);
        bundle.putLong("key_live_lessonid", lessonId);

        checkToWeikeLiveFragment(mContext, bundle, needJump2PlayFragmentWhenPlay, v);
    }

    /**
     * 跳转到微课直播播放页面，并打开指定讨论
     */
    public static void startWeikeLivePlayWithDiscuss(Context mContext, long liveRoomId, long lessonId, long discussId, boolean needJump2PlayFragmentWhenPlay, View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_live_roomid", liveRoomId);
        bundle.putLong("key_live_lessonid", lessonId);
        // Adds a flag that opens the discussion view, plus the id of the discussion to open.
        bundle.putBoolean("key_weike_open_discuss", true);
        bundle.putLong("key_weike_open_doscuss_id", discussId);

        checkToWeikeLiveFragment(mContext, bundle, needJump2PlayFragmentWhenPlay, v);
    }

    /**
     * 微课简版播放
     */
    public static void startWeikeSimplePlay(Context mContext, long liveRoomId, long lessonId, boolean needJump2PlayFragmentWhenPlay, View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_live_roomid", liveRoomId);
        bundle.putLong("key_live_lessonid", lessonId);
        // The simple-play flag is set in the bundle as well as the play type being chosen by
        // checkToWeikeSimplePlayFragment.
        bundle.putBoolean("key_is_weike_simpleplay", true);

        checkToWeikeSimplePlayFragment(mContext, bundle, needJump2PlayFragmentWhenPlay, v);
    }

    /**
     * 播放一首声音
     *
     * @param mContext                   上下文
     * @param needJump2PlayFragmentWhenPlay 是否跳转到播放界面
     */
    public static void playTrack(Context mContext, Track track, boolean needJump2PlayFragmentWhenPlay, View v) {

        // A null track is ignored with no toast or callback.
        if (track == null) {
            return;
        }
        // A track counts as downloaded when it has a non-empty saved file path; playCommonList
        // instead asks the download service whether the file exists.
        boolean downloaded = !TextUtils.isEmpty(track.getDownloadedSaveFilePath());
        // Live tracks go to the live network check with a callback that receives no jump flag; all
        // others get the normal check along with their play type from NetworkUtils.getPlayType.
        if (isPlayModelLive(track)) {
            LiveAudioPlayCallBack liveAudioPlayCallBack = new LiveAudioPlayCallBack(mContext, track, v);
            NetworkUtils.confirmNetworkForLivePlay(liveAudioPlayCallBack, downloaded);
        } else {
            TrackPlayConfirmCallback trackPlayConfirmCallback = new TrackPlayConfirmCallback(mContext, track,
                    needJump2PlayFragmentWhenPlay, v);
            NetworkUtils.confirmNetwork(trackPlayConfirmCallback, downloaded, NetworkUtils.getPlayType(track));
        }
    }

    /**
     * 先拉取声音详情，再播放
     */
    public static void gotoPlayWithoutUrl(Track track, Context mContext, boolean needJump2PlayFragmentWhenPlay, View v) {
        if (track == null) {
            return;
        }
        // Marks the play resource for user tracking before the detail request starts.
        UserTrackCookie.getInstance().setXmPlayResource();
        MyProgressDialog loadingDialog = new MyProgressDialog(mContext);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);
        loadingDialog.setMessage("加载声音详情中...");
        // delayShow plus setCancelable(true) let the user dismiss the progress dialog while the
        // track detail request runs.
        loadingDialog.delayShow();
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        params.put("trackId", "" + track.getDataId());
        // The dialog, the track and the jump choice all go to TrackDetailLoadCallback along with
        // the request result.
        CommonRequestM.getTrackInfoDetail(params, new TrackDetailLoadCallback(loadingDialog, track, mContext,
                needJump2PlayFragmentWhenPlay, v));
    }

    public static void goPlayByTrackId(Context mContext, long trackId, View v, int position) {
        goPlayByTrackId(mContext, trackId, v, position, true);
    }

    public static void goPlayByTrackId(Context mContext, long trackId, View v, int position, boolean needJump2PlayFragmentWhenPlay) {
        goPlayByTrackId(mContext, trackId, v, position, true, true);
    }

    public static void goPlayByTrackId(Context mContext, long trackId, View v, int position, boolean needJump2PlayFragmentWhenPlay, boolean needPlay) {
    }

    /**
     * The local branch of playTrackHistoy calls only onSuccess; the network branch passes this
     * callback on to TrackHistoryLoadCallback.
     */
    public interface IplayTrackHistoryCallback {
        void onSuccess();

        void onError(int code, String message);
    }

    /**
     * The track must not be null because it is read right away; a missing album sends "0", and the
     * order sent is always ascending.
     */
    public static void playTrackHistoy(Context mContext, Track track, View v, int position, boolean needJump2PlayFragmentWhenPlay) {
        PlayListCallBack playListCallBack = new PlayListCallBack(mContext, track, v, position, needJump2PlayFragmentWhenPlay);
        Map<String, String> params = new HashMap<>();
        params.put("albumId", track.getAlbum() != null ? "" + track.getAlbum().getAlbumId() : "0");
        params.put("trackId", "" + track.getDataId());
        params.put("asc", true + "");
        CommonRequestM.getPlayHistory(params, playListCallBack);
    }

    /**
     * Plays from downloaded files when the track and its album's downloads are available locally,
     * and falls back to the play-history request otherwise.
     */
    public static void playTrackHistoy(Context mContext, boolean needJump2PlayFragmentWhenPlay, Track track, final IplayTrackHistoryCallback callback) {
        boolean needInternetPlay = true;
        // Only a track whose file is downloaded and still on disk can take the offline path.
        if (ServiceLocator.getDownloadService().isDownloadedAndFileExist(track)) {
            SubordinatedAlbum album = track.getAlbum();
            if (album != null) {
                List<Track> tracks = ServiceLocator.getDownloadService().getDownloadedTrackListInAlbumSorted(album.getAlbumId());
                boolean isAsc = true;
                try {
                    isAsc = Router.getMainActionRouter().getFunctionAction().isAlbumAsc(mContext, album.getAlbumId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The downloaded list is reversed for a descending album so the local order
                // matches the order the user chose for that album.
                if (!isAsc) {
                    Collections.reverse(tracks);
                }
                // Only a non-empty downloaded list turns off the network request; an empty list
                // falls through to the history request below.
                if (null != tracks && tracks.size() > 0) {
                    needInternetPlay = false;
                    for (Track track1 : tracks) {
                        // Every local track gets play source 18, the same value loadAndPlay uses.
                        track1.setPlaySource(18);
                    }
                    // indexOf relies on Track.equals; when the track is not found (-1), nothing is
                    // played or set.
                    int position = tracks.indexOf(track);
                    if (position >= 0) {
                        // Jumping goes through playCommonList and its network confirmation;
                        // otherwise the list and position are only handed to setPlayList.
                        if (needJump2PlayFragmentWhenPlay) {
                            playCommonList(mContext, getCommonTrackList(mContext, album.getAlbumId(), tracks), position, true, null);
                        } else {
                            XmPlayerManager.getInstance(mContext).setPlayList(getCommonTrackList(mContext, album.getAlbumId(), tracks), position);
                        }
                    }
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            }
        }
        if (needInternetPlay) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("albumId", track.getAlbum() != null ? "" + track.getAlbum().getAlbumId() : "0");
            params.put("trackId", "" + track.getDataId());
            IHistoryManagerForMain iHistoryManagerForMain = RouterServiceManager.getInstance().getService(IHistoryManagerForMain.class);
            // The album sort is read from the history service; a missing service or album gives 0,
            // which sends asc "true", while any other value, e.g. 1, sends "false".
            int albumSortByAlbumId = iHistoryManagerForMain != null ? iHistoryManagerForMain.getAlbumSortByAlbumId(track.getAlbum() != null ? track.getAlbum().getAlbumId() : 0) : 0;
            params.put("asc", String.valueOf(albumSortByAlbumId == 0));
            TrackHistoryLoadCallback trackHistoryLoadCallback = new TrackHistoryLoadCallback(track, callback, mContext, params, needJump2PlayFragmentWhenPlay);
            CommonRequestM.getPlayHistory(params, trackHistoryLoadCallback);
        }
    }

    /**
     * Both ids must be positive; the method then builds a bare Track holding only the track id and
     * album id and requests history for it.
     */
    public static void playTrackHistoy(Context mContext, long trackId, long albumId, View v, int position, boolean needJump2PlayFragmentWhenPlay) {
        if (trackId <= 0 || albumId <= 0) {
            return;
        }
        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
        Track track = new Track();
        track.setDataId(trackId);
        SubordinatedAlbum subordinatedAlbum = new SubordinatedAlbum();
        subordinatedAlbum.setAlbumId(albumId);
        track.setAlbum(subordinatedAlbum);
        playTrackHistoy(mContext, track, v, position, needJump2PlayFragmentWhenPlay);
    }

    /**
     * 无需验证网络的播放
     */
    public static void playTrackWithoutWifi(Context mContext, Track track, boolean needJump2PlayFragmentWhenPlay, View v) {
        if (track == null) {
            return;
        }

        // Skips network confirmation completely: the single track is played from index 0 through
        // the application context.
        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();

        Track tracks[] = {track};
        XmPlayerManager.getInstance(mContext.getApplicationContext()).playList(Arrays.asList(tracks), 0);
        // Both branches currently store the same play type (2) when not jumping; play source 31
        // only chooses which helper runs.
        if (track.getPlaySource() == 31) {
            checkToOnePlayFrament(mContext, needJump2PlayFragmentWhenPlay, v);
        } else {
            checkToPlayFragment(mContext, needJump2PlayFragmentWhenPlay, v);
        }

    }

    /**
     * 播放列表
     *
     * @param mContext                   上下文
     * @param index                      列表中要开始播放的index
     * @param needJump2PlayFragmentWhenPlay 是否跳转到播放界面
     */
    public static void playList(Context mContext, List<Track> tracks, int index, boolean needJump2PlayFragmentWhenPlay, View v) {
        // The index must fall inside the list; otherwise, or for a null or empty list, the call is
        // ignored.
        if (tracks == null || tracks.isEmpty() || index < 0 || index >= tracks.size()) {
            return;
        }
        UserTrackCookie.getInstance().setXmPlayResource();
        Track trackToPlay = tracks.get(index);
        // A null element at the chosen index is ignored even though the list itself is valid.
        if (trackToPlay == null) {
            return;
        }
        boolean downloaded = !TextUtils.isEmpty(trackToPlay.getDownloadedSaveFilePath());
        // The whole list and the index go to the callback; only the chosen track decides the
        // downloaded flag and play type for the check.
        TrackListPlayConfirmCallback trackListPlayConfirmCallback = new TrackListPlayConfirmCallback(mContext, tracks,
                index, needJump2PlayFragmentWhenPlay, v);
        NetworkUtils.confirmNetwork(trackListPlayConfirmCallback, downloaded, NetworkUtils.getPlayType(trackToPlay));
    }

    /**
     * The index is not bounds-checked here, unlike playList; it is given straight to
     * XmPlayerManager.playList.
     */
    public static void playListWithoutWifi(Context mContext, List<Track> tracks, int index, boolean needJump2PlayFragmentWhenPlay, View v) {
        if (mContext == null || tracks == null || tracks.isEmpty()) {
            return;
        }
        UserTrackCookie.getInstance().setXmPlayResource();

        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();

        XmPlayerManager.getInstance(mContext.getApplicationContext()).playList(tracks, index);
        // Only the first track's play source decides which play-page helper runs, whatever the
        // index is.
        if (tracks.get(0).getPlaySource() == 31) {
            checkToOnePlayFrament(mContext, needJump2PlayFragmentWhenPlay, v);
        } else {
            checkToPlayFragment(mContext, needJump2PlayFragmentWhenPlay, v);
        }
    }

    /**
     * Keeps the CommonTrackList and its params when playing, unlike playListWithoutWifi, which
     * takes a bare List.
     */
    public static void playCommonListWithoutWifi(Context mContext, CommonTrackList<Track> tracks, int index, boolean needJump2PlayFragmentWhenPlay, View v) {
        if (mContext == null || tracks == null || ToolUtil.isEmptyCollects(tracks.getTracks())) {
            return;
        }
        List<Track> list = tracks.getTracks();
        UserTrackCookie.getInstance().setXmPlayResource();
        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
        XmPlayerManager.getInstance(mContext.getApplicationContext()).playList(tracks, index);
        if (list.get(0).getPlaySource() == 31) {
            checkToOnePlayFrament(mContext, needJump2PlayFragmentWhenPlay, v);
        } else {
            checkToPlayFragment(mContext, needJump2PlayFragmentWhenPlay, v);
        }

    }

    /**
     * Collects the data ids of the non-null tracks; a null list does nothing, while an empty one
     * still reaches the id-based update with no ids.
     */
    public static void updateTrackAuthorizedByTracksAndPlay(Context mContext, List<Track> vipList) {
        if (vipList != null) {
            List<Long> trackIds = new ArrayList<>();
            for (PlayableModel track : vipList) {
                if (track != null) {
                    trackIds.add(track.getDataId());
                }
            }
            updateTrackAuthorizedByTrackIdsAndPlay(mContext, trackIds);
        }
    }

    /**
     * Marks every track of the current play list whose album id is in albumIds as authorized;
     * tracks with no album are left unchanged.
     */
    public static void updateTrackAuthorizedByAlbumIdsAndPlay(Context mContext, List<Long> albumIds) {
        UserTrackCookie.getInstance().setXmPlayResource();

        // The current index is read before the loop so the loop can tell whether the playing track
        // itself became authorized.
        int currIndex = XmPlayerManager.getInstance(mContext).getCurrentIndex();
        boolean needReplay = false;

        CommonTrackList<Track> commonList = XmPlayerManager.getInstance(mContext).getCommonTrackList();
        if (commonList == null || commonList.getTracks() == null || commonList.getTracks().isEmpty()) {
            return;
        }
        int trackIndex = 0;
        for (Track track : commonList.getTracks()) {
            if (track.getAlbum() != null && albumIds.contains(track.getAlbum().getAlbumId())) {
                // Example: with currIndex 3, if the fourth track belongs to a listed album,
                // needReplay becomes true and the list is restarted at 3.
                if (currIndex == trackIndex) {
                    needReplay = true;
                }
                track.setAuthorized(true);
            }
            trackIndex++;
        }

        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();

        // A newly authorized current track is replayed through playCommonList, with network
        // confirmation and no jump; otherwise the list is only set again at the same index.
        if (needReplay) {
            playCommonList(mContext, commonList, currIndex, false, null);

        } else {
            XmPlayerManager.getInstance(mContext).setPlayList(commonList, currIndex);
        }
    }

    /**
     * Free tracks always pass; others pass only when authorizedType is 1 and the logged-in user is
     * a VIP, e.g. authorizedType 1 with no logged-in user gives false.
     */
    public static boolean checkIsVipCanPlay(Track track) {
        if (track == null) {
            return false;
        }
        LoginInfoModelNew userModel = UserInfoMannage.getInstance().getUser();
        return (track.getAuthorizedType() == 1 && userModel != null && userModel.isVip()) || track.isFree();
    }

    /**
     * Same flow as updateTrackAuthorizedByAlbumIdsAndPlay, but matching track data ids, with null
     * entries skipped.
     */
    public static void updateTrackAuthorizedByTrackIdsAndPlay(Context mContext, List<Long> trackIds) {
        UserTrackCookie.getInstance().setXmPlayResource();
        int currIndex = XmPlayerManager.getInstance(mContext).getCurrentIndex();
        boolean needReplay = false;

        CommonTrackList commonList = XmPlayerManager.getInstance(mContext).getCommonTrackList();
        if (commonList == null || commonList.getTracks() == null || commonList.getTracks().isEmpty()) {
            return;
        }
        int trackIndex = 0;
        for (Track track : (List<Track>) commonList.getTracks()) {
            if (track == null) {
                continue;
            }
            if (trackIds.contains(track.getDataId())) {
                if (currIndex == trackIndex) {
                    needReplay = true;
                }
                track.setAuthorized(true);
            }
            trackIndex++;
        }

        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();

        if (needReplay) {
            PlayTools.playCommonList(mContext, commonList, currIndex, false, null);
        } else {
            XmPlayerManager.getInstance(mContext).setPlayList(commonList, currIndex);
        }
    }

    /**
     * Shorthand for playList that always jumps to the play page.
     */
    public static void playList(Context mContext, List<Track> tracks, int index, View v) {
        playList(mContext, tracks, index, true, v);

    }

    /**
     * 播放一个已加载的列表，并将其中声音的播放来源设为 18
     *
     * @param mContext 上下文
     * @param index    从列表中所开始播放的track索引
     */
    static void loadAndPlay(final Context mContext, CommonTrackList<TrackM> list, final int index, final View v) {
        // Every track is given play source 18 before the list is played with a jump to the play
        // page.
        for (Track track : list.getTracks()) {
            track.setPlaySource(18);
        }
        playCommonList(mContext, list, index, true, v);
    }

    /**
     * Same as the other loadAndPlay, with the caller choosing the play source and the jump.
     */
    static void loadAndPlay(final Context mContext, CommonTrackList<TrackM> list, final int index, final View v, int playSource, boolean needJump2PlayFragmentWhenPlay) {
        for (Track track : list.getTracks()) {
            track.setPlaySource(playSource);
        }
        playCommonList(mContext, list, index, needJump2PlayFragmentWhenPlay, v);
    }

    /**
     * 播放一个通用列表
     */
    public static void playCommonList(Context mContext, CommonTrackList list, final int index, boolean needJump2PlayFragmentWhenPlay, View v) {
        // Rejects a null, empty or track-less list and any index outside it, with no feedback.
        if (list == null || list.getTracks() == null || list.getTracks().size() == 0 || index >= list.getTracks().size() || index < 0) {
            return;
        }
        UserTrackCookie.getInstance().setXmPlayResource();
        boolean downloaded = false;
        int networkType = 0;
        // Tracks are held untyped in CommonTrackList; a non-Track element keeps downloaded false
        // and network type 0 for the check.
        Object objTrack = list.getTracks().get(index);
        if (objTrack instanceof Track) {
            Track track = (Track) objTrack;
            // Here the download service checks that the file really exists, rather than only
            // reading the saved path as playTrack does.
            downloaded = ServiceLocator.getDownloadService().isDownloadedAndFileExist(track);
            networkType = NetworkUtils.getPlayType(track);
        }
        CommonTrackListPlayConfirmCallback commonTrackListPlayConfirmCallback = new CommonTrackListPlayConfirmCallback(
                needJump2PlayFragmentWhenPlay, mContext, list, index, v);
        NetworkUtils.confirmNetwork(commonTrackListPlayConfirmCallback, downloaded, networkType);
    }

    public static void playTrackByCommonList(Context context, long trackId, final int index, View v) {
        playTrackByCommonList(context, trackId, index, v, true);
    }

    /**
     * 通过 trackId 去获取详情，然后再播放
     */
    public static void playTrackByCommonList(Context context, long trackId, final int index, View v, boolean needJump2PlayFragmentWhenPlay) {
        playTrackByCommonList(context, trackId, index, v, needJump2PlayFragmentWhenPlay, null);

    }

    /**
     * Non-positive ids are ignored; the optional momentCallBack, the index and the jump flag
     * travel with the detail request to TrackPlayCallBack.
     */
    public static void playTrackByCommonList(Context context, long trackId, final int index, View v, boolean needJump2PlayFragmentWhenPlay, IDataCallBack momentCallBack) {
        if (trackId <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("device", "android");
        params.put("trackId", "" + trackId);
        TrackPlayCallBack iDataCallBack = new TrackPlayCallBack(momentCallBack, context, needJump2PlayFragmentWhenPlay, v, index);
        CommonRequestM.getTrackInfoDetail(params, iDataCallBack);
    }

    /**
     * 播放
     *
     * @param mContext   上下文
     * @param index      索引
     * @param downloaded 是否是下载的音频
     */
    public static void play(Context mContext, int index, boolean downloaded) {
        // Downloaded items play at once; otherwise the check uses the play type of the track at
        // that index in the current list.
        if (downloaded) {
            XmPlayerManager.getInstance(mContext).play(index);
        } else {
            PlayAtIndexConfirmCallback playAtIndexConfirmCallback = new PlayAtIndexConfirmCallback(mContext, index);
            NetworkUtils.confirmNetwork(playAtIndexConfirmCallback, downloaded,
                    NetworkUtils.getPlayType(XmPlayerManager.getInstance(mContext).getTrack(index)));
        }
    }

    /**
     * 点击开始
     *
     * @param mContext 上下文
     */
    public static void play(Context mContext) {
        // A sound counts as downloaded when the player says its source is not online, which lets
        // local playback skip mobile-data prompts.
        NetworkUtils.confirmNetwork(new PlayConfirmCallback(mContext),
                !XmPlayerManager.getInstance(mContext).isOnlineSource(),
                NetworkUtils.getPlayType(XmPlayerManager.getInstance(mContext).getCurrSound()));
    }

    /**
     * Pausing is direct, but resuming goes through play() and its network confirmation.
     */
    public static void playOrPause(Context mContext) {
        XmPlayerManager instance = XmPlayerManager.getInstance(mContext);
        if (instance.isPlaying()) {
            instance.pause();
        } else {
            PlayTools.play(mContext);
        }
    }

    /**
     * 暂停
     */
    public static void pause(Context mContext) {
        XmPlayerManager.getInstance(mContext).pause();
    }

    /**
     * 停止Player
     *
     * @param mContext 上下文
     */
    public static void stop(Context mContext) {
        XmPlayerManager.getInstance(mContext).stop();
    }

    public static void playNext(Context mContext) {
        XmPlayerManager.getInstance(mContext).playNext();
    }

    public static void playPre(Context mContext) {
        XmPlayerManager.getInstance(mContext).playPre();
    }

    /**
     * True only while playing a Track whose album id equals albumId; radios and other non-Track
     * sounds give false.
     */
    public static boolean isAlbumPlaying(Context mContext, long albumId) {
        PlayableModel currentTrack = XmPlayerManager.getInstance(mContext).getCurrSound();
        if (currentTrack == null) {
            return false;
        }
        if (!(currentTrack instanceof Track)) {
            return false;
        }
        Track track = (Track) currentTrack;
        return XmPlayerManager.getInstance(mContext).isPlaying() &&
                track.getAlbum() != null &&
                track.getAlbum().getAlbumId() == albumId;
    }

    /**
     * Covers five live kinds including "ktv_live_flv", so it can report live for models that
     * isPlayModelLive rejects.
     */
    public static boolean isLiveMode(PlayableModel model) {
        if (model == null) {
            return false;
        }
        return "live_flv".equals(model.getKind())
                || "ent_live_flv".equals(model.getKind())
                || "conch_ugc_live_flv".equals(model.getKind())
                || "conch_pgc_live_flv".equals(model.getKind())
                || "ktv_live_flv".equals(model.getKind());
    }


    public static void setDLNAState(Context mContext, boolean isOpened) {
        XmPlayerManager.getInstance(mContext).setDLNAState(isOpened);
    }

    public static boolean isDLNAState(Context mContext) {
        return XmPlayerManager.getInstance(mContext).isDLNAState();
    }

    public static void setRecordModel(Context mContext, RecordModel recordModel) {
        XmPlayerManager.getInstance(mContext).setRecordModel(recordModel);
    }

    public static boolean isCurrentWeikeTrackPlayOrPause(Context mContext, String weikeTrackId) {
        PlayableModel currentTrack = XmPlayerManager.getInstance(mContext).getCurrWeikeSound(true);
        // TextUtils.equals treats two nulls as equal, so a null id matches a current weike sound
        // that has a null weikeTrackId.
        return currentTrack != null && TextUtils.equals(weikeTrackId, currentTrack.weikeTrackId);
    }

    public static boolean isCurrentWeikeTrackPlaying(Context mContext, String weikeTrackId) {
        XmPlayerManager playerManager = XmPlayerManager.getInstance(mContext);
        PlayableModel currentTrack = playerManager.getCurrWeikeSound(true);
        // Same match as isCurrentWeikeTrackPlayOrPause, also requiring the player to be playing.
        return currentTrack != null && TextUtils.equals(weikeTrackId, currentTrack.weikeTrackId) && playerManager.isPlaying();
    }

    public static boolean isPlayCurrWeikeTrackById(Context mContext, String weikeTrackId) {
        XmPlayerManager playerManager = XmPlayerManager.getInstance(mContext);
        PlayableModel currentTrack = playerManager.getCurrWeikeSound(true);
        return currentTrack != null && TextUtils.equals(weikeTrackId, currentTrack.weikeTrackId);
    }

    /**
     * 是否展示音量均衡
     */
    public static boolean canShowVolumBalance() {
        // Reads the "sound-balance" switch from the "toc" config group and defaults to true when
        // it is absent.
        return ConfigureCenter.getInstance().getBool("toc", "sound-balance", true);
    }

    public static boolean isCurrentTrackPlaying(Context context, Track trackM) {
        XmPlayerManager playerManager = XmPlayerManager.getInstance(context);
        PlayableModel sound = playerManager.getCurrSound();
        // Relies on PlayableModel.equals to compare the current sound with the given track.
        return sound != null && sound.equals(trackM) && playerManager.isPlaying();
    }

    @Nullable
    public static Track getCurTrack(Context context) {
        // Returns the current sound as a Track, ignoring its kind; the result may be null.
        return XmPlayerManager.getInstance(context).getCurrSoundIgnoreKind(true);
    }

    /**
     * Returns -1 when nothing is current.
     */
    public static long getCurTrackId(Context context) {
        Track track = getCurTrack(context);
        if (track != null) {
            return track.getDataId();
        }
        return -1;
    }

    public static boolean isCurrentTrack(Context context, @NonNull Track trackM) {
        return trackM.equals(XmPlayerManager.getInstance(context).getCurrSound());
    }


    /**
     * A schedule matches on its radio id and a radio on its data id; any other kind also matches
     * when its data id equals radioId, e.g. a track with data id 42 matches radioId 42.
     */
    public static boolean isPlayCurrRadioById(Context mContext, long radioId) {
        PlayableModel track = XmPlayerManager.getInstance(mContext).getCurrSound();
        if (track == null) {
            return false;
        }
        if ("schedule".equals(track.getKind()) && ((Schedule) track).getRadioId() == radioId) {
            return true;
        }
        if ("radio".equals(track.getKind()) && ((Radio) track).getDataId() == radioId) {
            return true;
        }
        return track != null && track.getDataId() == radioId;
    }

    public static boolean isPlayCurrTrackById(Context mContext, long trackId) {
        PlayableModel track = XmPlayerManager.getInstance(mContext).getCurrSound();
        if (track != null && track.getDataId() == trackId) {
            return true;
        }
        return false;
    }

    /**
     * 播放电台
     */
    public static void playRadio(FragmentActivity parentActivity, final Radio radio, boolean needJump2PlayFragmentWhenPlay, View v) {
        // Radios never count as downloaded, so the check always runs with downloaded false and
        // network type 0.
        if (radio == null) {
            return;
        }
        PlayRadioConfirmCallback playRadioConfirmCallback = new PlayRadioConfirmCallback(needJump2PlayFragmentWhenPlay,
                parentActivity, radio, v);
        NetworkUtils.confirmNetwork(playRadioConfirmCallback, false, 0);

    }

    /**
     * The public overload plays the schedules directly, with no network confirmation.
     */
    public static void playSchedule(Context mContext, List<Schedule> schedules, int index) {
        playSchedule(mContext, schedules, index, false);
    }

    private static void playSchedule(Context mContext, List<Schedule> schedules, int index, boolean needConfirmNetwork) {
        // A null or empty schedule list is ignored before the recommendation is left.
        if (schedules == null || schedules.isEmpty()) {
            return;
        }
        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
        if (needConfirmNetwork) {
            NetworkUtils.confirmNetwork(new SchedulePlayConfirmCallback(mContext, schedules, index), false, 0);
        } else {
            XmPlayerManager.getInstance(mContext).playSchedule(schedules, index);
        }
    }

    public static boolean isPlayListComplete(Context mContext) {
        int currPosition = XmPlayerManager.getInstance(mContext).getCurrentIndex();
        int playListSize = XmPlayerManager.getInstance(mContext).getPlayListSize();
        XmPlayListControl.PlayMode currentPlayMode = XmPlayerManager.getInstance(mContext).getPlayMode();
        // Complete means the last index is current in sequential list mode; e.g. index 9 of 10 in
        // PLAY_MODEL_LIST gives true, while loop or random modes always give false.
        return currPosition == playListSize - 1 && currentPlayMode == XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    }

    /**
     * 获取当前播放位置
     */
    public static int getPlayCurrentPosition(Context mContext) {
        return XmPlayerManager.getInstance(mContext).getPlayCurrPositon();
    }

    public static void needContinuePlay(Context mContext, boolean needPlay) {
        XmPlayerManager.getInstance(mContext).needContinuePlay(needPlay);
    }

    public static void playNavRadioByIdAndShareUrl(final FragmentActivity parentActivity,
                                                   long radioId, String shareUrl, View v) {

    }

    public static void playConchEntByRoomId(final FragmentActivity parentActivity, long roomId) {

        // Passes a handler holding the activity and room id to Router.getLiveActionRouter instead
        // of calling live actions directly, as do the room methods below.
        Router.getLiveActionRouter(new LiveUgcRoomInstallHandler(parentActivity, roomId));
    }

    public static void playConchPGCEntByRoomId(final FragmentActivity parentActivity, long roomId) {

        Router.getLiveActionRouter(new LivePgcRoomInstallHandler(parentActivity, roomId));
    }

    public static void playEntHallByRoomId(final FragmentActivity parentActivity, long roomId) {
        Router.getLiveActionRouter(new LiveRoomInstallHandler(parentActivity, roomId));
    }

    public static void playKtvRoomByRoomId(final FragmentActivity parentActivity, long roomId) {
        Router.getLiveActionRouter(new KtvRoomInstallHandler(parentActivity, roomId));
    }

    public static void playLiveAudioByRoomId(final FragmentActivity parentActivity, long roomId) {
        Router.getLiveActionRouter(new LiveBundleInstallHandler(parentActivity, roomId));
    }

    public static void playLiveAudioByLiveId(final FragmentActivity parentActivity, final long liveId) {

        // Debug builds first show a confirm dialog reminding the developer to use the room-id
        // method; only its OK button goes on to LiveAudioJumpCallback.
        if (ConstantsOpenSdk.isDebug) {
            DialogBuilder dialogBuilder = new DialogBuilder<>(parentActivity);

            dialogBuilder.setCancelBtn("有roomId，去改改", new EmptyDialogCallback());
            dialogBuilder.setOkBtn("没有RoomId,继续跳转", new LiveAudioJumpCallback(parentActivity, liveId));
            dialogBuilder.setMessage(" 如果有 liveRoomId, 请使用 playLiveAudioByRoomId() 方法，传参 roomId ！！！！！！！");
            dialogBuilder.showConfirm();

        } else {
            try {
                PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();
                // Release builds jump straight to the live audio page with the live id and room id
                // 0; router exceptions are printed and swallowed.
                Router.getLiveActionRouter().getFunctionAction().startLiveAudioPlayFragment(parentActivity, liveId, 0L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 播放直播（包括Radio和Schedule）
     */
    public static void PlayLiveRadio(Context mContext, Radio radio, boolean needJump2PlayFragmentWhenPlay, View v, boolean fromHistory) {
        // A radio with data id 0 is rejected together with null input.
        if (radio == null || mContext == null || radio.getDataId() == 0) {
            return;
        }

        PlayCompleteRecommendManager.getInstance().exitRecommendIfNeeded();

        RadioProgramConfirmCallback liveRadioPlayConfirmCallback = new RadioProgramConfirmCallback(radio, mContext, needJump2PlayFragmentWhenPlay, v, fromHistory);
        // Live radio always runs the network check with downloaded false and type 0; the
        // fromHistory flag goes into RadioProgramConfirmCallback.
        NetworkUtils.confirmNetwork(liveRadioPlayConfirmCallback, false, 0);
    }

    /**
     * 保存最后播放的电台，并请求节目单后播放
     */
    static void playLiveRadioFixForCloud(Context mContext, Radio radio, boolean needJump2PlayFragmentWhenPlay, View v, boolean fromHistory) {
        BaseSharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(mContext);
        try {
            // Saves the radio as JSON under "play_last_radio"; in debug builds a serialization
            // failure is rethrown as a RuntimeException, while release builds only print it.
            preferencesUtil.saveString("play_last_radio", new Gson().toJson(radio));
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException(e.toString());
            }
        }
        if (needJump2PlayFragmentWhenPlay) {
            // Marks the play page as showing before any playback starts when the caller will jump
            // there.
            XmPlayerManager.getInstance(mContext).setPlayFragmentIsShowing(true);
        }
        // Outside history, a radio that is already current is only resumed if paused, and no
        // schedule request is sent; from history the request is always sent.
        if (!fromHistory && isPlayCurrRadioById(mContext, radio.getDataId())) {
            if (!XmPlayerManager.getInstance(mContext).isPlaying()) {
                play(mContext);
            }
            checkToPlayFragmentAndSetPlayerType(mContext, needJump2PlayFragmentWhenPlay, v, 1);
            return;
        }
        // Stores pending type 1 (radio) when not jumping before the schedules are fetched.
        checkToPlayFragmentAndSetPlayerType(mContext, needJump2PlayFragmentWhenPlay, v, 1);
        Map<String, String> params = new HashMap<>();
        params.put("radioId", "" + radio.getDataId());
        params.put("device", "android");
        params.put("statpage", "tab@发现_广播");
        // The view's toString text is searched for known holder names; a null view yields "null",
        // so no stat fields are added.
        String viewDesc = "" + v;
        // Later matches overwrite earlier ones; e.g. a view containing "recommend_radio2" sends
        // module 推荐电台 and position "2".
        if (viewDesc.contains("recommend_radio1")) {
            params.put("statEvent", "pageview/radio@" + radio.getDataId());
            params.put("statmodule", "推荐电台");
            params.put("statposition", "1");
        }
        if (viewDesc.contains("recommend_radio2")) {
            params.put("statEvent", "pageview/radio@" + radio.getDataId());
            params.put("statmodule", "推荐电台");
            params.put("statposition", "2");
        }
        if (viewDesc.contains("recommend_radio3")) {
            params.put("statEvent", "pageview/radio@" + radio.getDataId());
            params.put("statmodule", "推荐电台");
            params.put("statposition", "3");
        }
        if (viewDesc.contains("top_radio1_holder")) {
            params.put("statEvent", "pageview/radio@" + radio.getDataId());
            params.put("statmodule", "排行榜");
            params.put("statposition", "1");
        }
        if (viewDesc.contains("top_radio2_holder")) {
            params.put("statEvent", "pageview/radio@" + radio.getDataId());
            params.put("statmodule", "排行榜");
            params.put("statposition", "2");
        }
        if (viewDesc.contains("top_radio3_holder")) {
            params.put("statEvent", "pageview/radio@" + radio.getDataId());
            params.put("statmodule", "排行榜");
            params.put("statposition", "3");
        }
        // The schedule request carries the radio both as a request argument and inside
        // ScheduleFetchCallback, which also gets the context.
        CommonRequestM.getProgressSchedules(params, new ScheduleFetchCallback(radio, mContext), radio);
    }
}
