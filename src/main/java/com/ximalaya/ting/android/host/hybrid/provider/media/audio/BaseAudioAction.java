/*
 * Runs the page's play, pause, resume and stop commands on one static player shared by every
 * action instance and container. Each container gets an AudioPlaybackState in a weak map.
 * getOrCreateState, which play, pause, resume, stop and register all go through, pauses any other
 * playing container, so the requester takes over the player. Each transition answers the direct
 * callback and, for registered events, the container's event callback with a payload from
 * getCallBackParams. While a track plays, a static Timer drives a progress task; audio focus is
 * requested on play or resume and given up when the player stops.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.audio;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.hybrid.manager.HybridAudioFocusManager;
import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.host.hybrid.provider.media.DataSourceExoPlayer;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAudioAction extends BaseMediaAction {

    /**
     * Only PLAYING and PAUSED count as an active track for stop, and only PAUSED allows resume.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PLAYING = 2001;
    private static final int STATUS_PAUSED = 2002;
    private static final int STATUS_STOPPED = 2003;
    private static final String EVENT_PLAY_START = "onPlayAudioStart";
    private static final String EVENT_STATE_CHANGE = "onPlayAudioStateChange";
    private static final String EVENT_PAUSE = "onPlayAudioPause";
    private static final String EVENT_RESUME = "onPlayAudioResume";
    private static final String EVENT_END = "onPlayAudioEnd";
    private static final String KEY_RES_ID = "resId";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_CURRENT_TIME = "currentTime";
    private static final String KEY_STATUS = "status";
    private static final String KEY_EVENT_TYPE = "eventType";

    /**
     * These are static, so one progress timer exists across all instances and containers;
     * startPlayingListener cancels the old one before scheduling anew.
     */
    private static Timer positionTimer;
    private static TimerTask positionTimerTask;
    /**
     * Weak keys let a container that is no longer referenced drop out of the map, while onDestroy
     * and reset remove it directly through releaseContainer.
     */
    private static WeakHashMap<IHybridContainer, AudioPlaybackState> containerStates = new WeakHashMap<IHybridContainer, AudioPlaybackState>();
    /**
     * prepareAndPlay creates this player lazily and resets it between tracks; releaseContainer
     * releases and nulls it once no container is playing.
     */
    static DataSourceExoPlayer mediaPlayer = null;

    static class AudioPlaybackState extends MediaActionState {
        int status = STATUS_IDLE;
        String resId;
        String resUrl;
        int position;
    }

    /**
     * Each instance owns its own listener, and getOrCreateState installs it on the focus manager
     * singleton on every call.
     */
    private HybridAudioFocusManager.OnHybridAudioFocusChangeListener focusChangeListener = new FocusLossListener(BaseAudioAction.this);

    /**
     * The listeners are detached before reset so callbacks from the old source no longer reach
     * them. Focus is given up only when a player exists.
     */
    private void stopAndResetPlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.reset();
            HybridAudioFocusManager.getInstance().abandonFocus();
        }
    }

    /**
     * If put throws a JSONException, the error is only logged and the partly filled object is
     * returned. With a null eventType, org.json's put removes the key, so the four-argument
     * overload yields a payload without eventType.
     */
    final JSONObject getCallBackParams(String resId, long duration, long currentTime, String status, String eventType) {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_RES_ID, resId);
            data.put(KEY_DURATION, duration);
            data.put(KEY_CURRENT_TIME, currentTime);
            data.put(KEY_STATUS, status);
            data.put(KEY_EVENT_TYPE, eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    final JSONObject getCallBackParams(String resId, long duration, long currentTime, String status) {
        return getCallBackParams(resId, duration, currentTime, status, null);
    }

    /**
     * With no player, or a negative reading such as -1, the result is 0; getDuration clamps the
     * same way.
     */
    final long getCurrentPosition() {
        long position = 0;
        if (null != mediaPlayer) {
            position = mediaPlayer.getCurrentPosition();
        }
        return position >= 0 ? position : 0;
    }

    final long getDuration() {
        long duration = 0;
        if (null != mediaPlayer) {
            duration = mediaPlayer.getDuration();
        }
        return duration >= 0 ? duration : 0;
    }

    /**
     * pauseAudio accepts the null callback here because the PLAYING check passes, and it still
     * sends the pause events the page registered.
     */
    final void pauseAllPlaying() {
        for (AudioPlaybackState state : containerStates.values()) {
            if (state.status == STATUS_PLAYING) {
                pauseAudio(state, null);
                if (null != mediaPlayer) {
                    mediaPlayer.pause();
                }
            }
        }
    }

    /**
     * Both are nulled after cancel because a cancelled java.util.Timer cannot schedule again, so
     * startPlayingListener always builds fresh ones.
     */
    private void stopPlayingListener() {
        XmLogger2.log(TAG, "stopCallPlayingListener IN");
        if (null != positionTimerTask) {
            positionTimerTask.cancel();
            positionTimerTask = null;
        }
        if (null != positionTimer) {
            positionTimer.cancel();
            positionTimer = null;
        }
        XmLogger2.log(TAG, "stopCallPlayingListener OUT");
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        releaseContainer(container);
    }

    /**
     * Replaces the container's whole event set and event callback. Because it goes through
     * getOrCreateState, registering also pauses any other playing container.
     */
    protected void register(IHybridContainer container, BaseJsSdkAction.ActionCallback callbackContext, Set<String> events) {
        MediaActionState state = getOrCreateState(container);
        state.events = events;
        state.callback = callbackContext;
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        releaseContainer(container);
    }

    void playAudio(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callbackContext) {
        AudioPlaybackState playState = getOrCreateState(container);
        // A container that plays again while active stops its old track first. The null callback
        // means no direct reply is sent, but the registered end and state-change events still
        // fire.
        if (playState.status == STATUS_PLAYING || playState.status == STATUS_PAUSED) {
            stopAudio(playState, null);
        }
        HybridAudioFocusManager.getInstance().requestFocus();
        playState.resId = args.optString("resId");
        playState.resUrl = args.optString("resUrl");
        // optString returns an empty string for a missing key, so an absent resUrl sends the
        // protectUrl through CommonRequestM instead of playing directly.
        if (TextUtils.isEmpty(playState.resUrl)) {
            String protectUrl = args.optString("protectUrl");
            playFromProtectedUrl(container, protectUrl, callbackContext, playState);
        } else {
            try {
                playUrl(container, callbackContext, playState, playState.resUrl);
            } catch (Exception e) {
                callbackContext.respond(NativeResponse.fail());
                e.printStackTrace();
            }
        }

    }

    private void playFromProtectedUrl(IHybridContainer container, String protectUrl, BaseJsSdkAction.ActionCallback callbackContext, AudioPlaybackState playState) {
        // Only a weak reference to the container is held while the request is pending, so the
        // request does not keep a closed container reachable.
        WeakReference<IHybridContainer> containWeak = new WeakReference<IHybridContainer>(container);
        CommonRequestM.updateAnswerTrackForPlay(protectUrl, new HashMap<String, String>(), new PlayUrlCallback(BaseAudioAction.this, callbackContext, containWeak, playState));
    }

    void playUrl(IHybridContainer container, BaseJsSdkAction.ActionCallback callbackContext, AudioPlaybackState playState, String playUrl) throws Exception {
        prepareAndPlay(playUrl, new PlayPreparedListener(BaseAudioAction.this, container, playState, playUrl, callbackContext));
    }

    /**
     * The player is built on first use; otherwise it is stopped and reset before the new source is
     * set. The listener is attached before prepareAsync so the prepared callback cannot be missed.
     * The two callers in this class always pass a listener.
     */
    private void prepareAndPlay(String playUrl, XMediaPlayer.OnPreparedListener onPreparedListener) throws Exception {
        if (null == mediaPlayer) {
            mediaPlayer = new DataSourceExoPlayer(BaseApplication.getMyApplicationContext());
        } else {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (null == onPreparedListener) {
            return;
        }
        mediaPlayer.setDataSource(playUrl);
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.prepareAsync();

    }

    void stopAudioInContainer(IHybridContainer container, BaseJsSdkAction.ActionCallback callbackContext) {
        stopAudio(getOrCreateState(container), callbackContext);
    }

    void pauseAudioInContainer(IHybridContainer container, BaseJsSdkAction.ActionCallback callbackContext) {
        pauseAudio(getOrCreateState(container), callbackContext);
    }

    public void resumeAudio(IHybridContainer container, JSONObject args, BaseJsSdkAction.ActionCallback callbackContext) {
        AudioPlaybackState playState = getOrCreateState(container);
        // Resume is valid only from PAUSED; any other state gets a failure asking the page to
        // pause first.
        if (playState.status != STATUS_PAUSED) {
            callbackContext.respond(NativeResponse.fail(-1, "请先暂停声音"));
            return;
        }
        HybridAudioFocusManager.getInstance().requestFocus();
        // If the shared player still holds this URL, it is started in place. Otherwise it was
        // reset or released in between. For example, A pauses on X, then B plays Y, so the source
        // is Y and A's resume re-prepares X.
        if (null != mediaPlayer && playState.resUrl.equals(mediaPlayer.getDataSource())) {
            resumePlayback(playState, callbackContext);
        } else {
            try {
                prepareAndPlay(playState.resUrl, new ResumePreparedListener(BaseAudioAction.this, container, playState, callbackContext));
            } catch (Exception e) {
                callbackContext.respond(NativeResponse.fail());
                e.printStackTrace();
            }
        }
    }

    /**
     * 如果返回{@code null}，会在当前状态栈生成新的
     */
    private AudioPlaybackState getOrCreateState(IHybridContainer container) {
        // The focus listener is installed and other containers are paused on every lookup, not
        // only on creation. The requester's own state is skipped, so it is never paused here.
        HybridAudioFocusManager.getInstance().setFocusListener(focusChangeListener);
        AudioPlaybackState state = containerStates.get(container);
        for (AudioPlaybackState playingState : containerStates.values()) {
            if (playingState == state) continue;
            if (playingState.status == STATUS_PLAYING) {
                pauseAudio(playingState, null);
            }
        }
        if (null == state) {
            state = new AudioPlaybackState();
            containerStates.put(container, state);
        }
        return state;
    }

    private void stopAudio(AudioPlaybackState playState, BaseJsSdkAction.ActionCallback callbackContext) {
        // A stop needs an active track; otherwise the direct callback, if there is one, gets a
        // failure.
        if (playState.status != STATUS_PLAYING && playState.status != STATUS_PAUSED) {

            if (null != callbackContext) {
                callbackContext.respond(NativeResponse.fail(-1, "请先开始播放"));
            }
            return;
        }

        // Duration and position are read before stopAndResetPlayer runs at the end, so the
        // payloads report where playback stopped rather than values from a reset player.
        playState.status = STATUS_STOPPED;

        stopPlayingListener();

        if (null != callbackContext) {
            callbackContext.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_STOPPED)));
        }
        if (null != playState.callback) {
            if (playState.events.contains(EVENT_END)) {
                playState.callback.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_STOPPED, EVENT_END)));
            }
            if (playState.events.contains(EVENT_STATE_CHANGE)) {
                playState.callback.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_STOPPED, EVENT_STATE_CHANGE)));
            }
        }
        stopAndResetPlayer();
        XmLogger2.log(TAG, "stopAudio OUT");
    }

    private void pauseAudio(AudioPlaybackState playState, BaseJsSdkAction.ActionCallback callbackContext) {
        // Only a playing track can be paused; any other state gets a failure reply.
        if (playState.status != STATUS_PLAYING) {
            callbackContext.respond(NativeResponse.fail(-1, "请先播放声音"));
            return;
        }
        playState.status = STATUS_PAUSED;

        XmLogger2.log(TAG, "pauseAudio IN");
        mediaPlayer.pause();
        stopPlayingListener();
        // The position is read after pause, so the saved value is the point where playback halted.
        playState.position = mediaPlayer.getCurrentPosition();
        if (null != callbackContext) {
            callbackContext.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_PAUSED)));
        }
        if (null != playState.callback) {
            if (playState.events.contains(EVENT_STATE_CHANGE)) {
                playState.callback.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_PAUSED, EVENT_STATE_CHANGE)));
            }
            if (playState.events.contains(EVENT_PAUSE)) {
                playState.callback.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_PAUSED, EVENT_PAUSE)));
            }
        }
        XmLogger2.log(TAG, "pauseAudio OUT");


    }

    /**
     * After cancelling any old timer, PlayProgressTask for this state runs on the Timer's
     * background thread after 100 ms and then every 1000 ms.
     */
    void startPlayingListener(AudioPlaybackState playState) {
        XmLogger2.log(TAG, "startCallPlayingListener IN");
        stopPlayingListener();
        positionTimer = new Timer();
        positionTimerTask = new PlayProgressTask(BaseAudioAction.this, playState);
        positionTimer.schedule(positionTimerTask, 100, 1000);
        XmLogger2.log(TAG, "startCallPlayingListener OUT");

    }

    /**
     * Expects the shared player to be prepared with this state's URL and a non-null callback. The
     * progress timer is restarted only after the replies are sent.
     */
    void resumePlayback(AudioPlaybackState playState, BaseJsSdkAction.ActionCallback callbackContext) {
        mediaPlayer.start();
        playState.status = STATUS_PLAYING;

        callbackContext.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_PLAYING)));

        if (null != playState.callback) {
            if (playState.events.contains(EVENT_RESUME)) {
                playState.callback.respond(NativeResponse.success(getCallBackParams(playState.resId, getDuration(), getCurrentPosition(), STATE_PLAYING, EVENT_RESUME)));
            }
        }
        startPlayingListener(playState);
    }

    /**
     * 通常用于容器生命周期结束
     */
    private void releaseContainer(IHybridContainer container) {
        // The state is removed before stopping. The shared player is then released unless another
        // container is still playing. Their next play or resume creates a new player.
        AudioPlaybackState state = containerStates.remove(container);
        if (null != state) {
            // A paused container is stopped only if no other container is playing. Otherwise
            // stopAudio's player reset would cut off the track another container now owns.
            if (state.status == STATUS_PLAYING || (state.status == STATUS_PAUSED && !isAnyPlaying())) {
                stopAudio(state, null);
            }
            if (null != mediaPlayer && !isAnyPlaying()) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * In releaseContainer this runs after the container's own state is removed, so it checks only
     * the other containers.
     */
    private boolean isAnyPlaying() {
        for (AudioPlaybackState playingState : containerStates.values()) {
            if (playingState.status == STATUS_PLAYING) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

}
