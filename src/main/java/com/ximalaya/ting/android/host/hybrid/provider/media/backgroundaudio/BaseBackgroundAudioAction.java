/*
 * Shared base for the bridge actions that let hybrid pages drive one app-wide player for
 * background audio. It keeps one BackgroundAudioState per container in a static weak map.
 * obtainState, called by every operation, leaves only the calling container's listener attached,
 * and it stops and notifies any other container whose audio was playing or paused. Subclasses call
 * register, playAudio, pauseAudio, resumeAudio or stopAudio after super.doAction; each replies
 * with localId, duration, currentTime and status, while later player events reach registered pages
 * through BackgroundAudioStatusListener. onDestroy and reset drop the container's state and detach
 * its listener.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.backgroundaudio;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.hybrid.provider.media.BaseMediaAction;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;

import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBackgroundAudioAction extends BaseMediaAction {

    /**
     * Event names a page may register. BackgroundAudioStatusListener uses the same literals
     * directly, so a rename must be made in both places.
     */
    private static final String startEvent = "onPlayBackgroundAudioStart";
    private static final String stateChangeEvent = "onPlayBackgroundAudioStateChange";
    private static final String pauseEvent = "onPlayBackgroundAudioPause";
    private static final String resumeEvent = "onPlayBackgroundAudioResume";
    private static final String endEvent = "onPlayBackgroundAudioEnd";

    /**
     * Keys of every JSON payload sent to the page.
     */
    private static final String localIdKey = "localId";
    private static final String durationKey = "duration";
    private static final String currentTimeKey = "currentTime";
    private static final String statusKey = "status";
    private static final String eventTypeKey = "eventType";

    /**
     * Static, so one map is shared by every action instance and subclass. Weak keys let a state
     * disappear once its container is no longer referenced elsewhere.
     */
    private static WeakHashMap<IHybridContainer, BackgroundAudioState> stateByContainer = new WeakHashMap<>();
    protected static final String tag = BaseBackgroundAudioAction.class.getSimpleName();

    /**
     * The events and callback fields come from MediaActionState. trackId stays empty until
     * playAudio succeeds, and status holds "", "playing", "paused" or "stopped".
     */
    static class BackgroundAudioState extends MediaActionState {
        String trackId = "";
        String status = "";

        /**
         * One listener per state, bound to it, so the same instance can be added to and removed
         * from the player.
         */
        private IXmPlayerStatusListener listener = new BackgroundAudioStatusListener(this);
    }

    /**
     * A single player shared by all containers, taken from the superclass appContext when the
     * class initialises.
     */
    static XmPlayerManager player = XmPlayerManager.getInstance(appContext);

    /**
     * Puts the five keys in order; if put throws, the stack trace is printed and the partly filled
     * object is still returned. A null eventType removes that key under org.json, so the
     * four-argument overload sends no eventType at all.
     */
    static JSONObject getCallBackParams(String id, long duration, long currentTime, String status,
                                        String eventType) {
        JSONObject params = new JSONObject();
        try {
            params.put(localIdKey, id);
            params.put(durationKey, duration);
            params.put(currentTimeKey, currentTime);
            params.put(statusKey, status);
            params.put(eventTypeKey, eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onDestroy(IHybridContainer container) {
        super.onDestroy(container);
        releaseContainer(container);
    }

    /**
     * Each call replaces the container's events and callback, so a second register overrides the
     * first. If the player has a current sound, the page gets an immediate snapshot without
     * eventType; otherwise it gets no reply.
     */
    protected void register(IHybridContainer container, BaseJsSdkAction.ActionCallback callback, Set<String> events) {
        BackgroundAudioState state = obtainState(container);
        state.events = events;
        state.callback = callback;
        PlayableModel currSound = player.getCurrSound();

        if (currSound != null) {
            String status;
            // map the player's status code to the status reported to the page
            switch (player.getPlayerStatus()) {
                case 3:
                    status = "playing";
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                    status = "stopped";
                    break;
                case 5:
                    status = "paused";
                    break;
                default:
                    status = "";
            }
            // The numeric data id becomes a string, so 12345 becomes "12345", the same form
            // playAudio stores as trackId.
            state.callback.respond(NativeResponse.success(getCallBackParams(currSound.getDataId() + "", player.getDuration(), player.getPlayCurrPositon(), status)));
        }
    }

    @Override
    public void reset(IHybridContainer container) {
        super.reset(container);
        releaseContainer(container);
    }

    /**
     * Resume needs a state that is paused and has a trackId; otherwise it fails without touching
     * the player.
     */
    void resumeAudio(IHybridContainer container, JSONObject argsObj, BaseJsSdkAction.ActionCallback action) {
        BackgroundAudioState audioState = obtainState(container);
        if (audioState.status != "paused" || TextUtils.isEmpty(audioState.trackId)) {
            action.respond(NativeResponse.fail(-1L, "请先暂停播放"));
            return;
        }

        // Set before starting the player, so the state is already "playing" if an event arrives
        // during the call.
        audioState.status = "playing";

        PlayableModel currSound = player.getCurrSound();
        // Another container or the app may have changed the current sound. Example: trackId "42"
        // with a current dataId of 42 just calls play(); any other id, or no current sound,
        // restarts track 42 by id.
        if (currSound == null ||
                !audioState.trackId.equals(currSound.getDataId() + "")) {
            Track track2Play = new Track();
            track2Play.setDataId(Long.parseLong(audioState.trackId));
            track2Play.setPlaySource(19);
            PlayTools.gotoPlayWithoutUrl(track2Play, appContext, false, null);
        } else {
            player.play();
        }

        // The resume event exists only here; the listener never sends it.
        if (audioState.callback != null && audioState.events.contains(resumeEvent))
            audioState.callback.respond(NativeResponse.success(getCallBackParams(audioState.trackId,
                    player.getDuration(),
                    player.getPlayCurrPositon(), "playing", resumeEvent)));
        // The direct reply to the caller is separate from the event reply above and carries no
        // eventType.
        action.respond(NativeResponse.success(getCallBackParams(audioState.trackId,
                player.getDuration(), player.getPlayCurrPositon(), "playing")));
    }

    /**
     * Looks up the caller's state, reclaims every other state, then attaches the caller's
     * listener, creating the state on first use. On a first call the lookup is null, so the loop
     * covers every entry.
     */
    private BackgroundAudioState obtainState(IHybridContainer container) {
        BackgroundAudioState state = stateByContainer.get(container);

        //回收状态
        for (BackgroundAudioState oldState : stateByContainer.values()) {
            // Skipping the caller's own state keeps its playback running.
            if (oldState == state) continue;
            // Only audio that is playing or paused is stopped and reported as ended. Every other
            // state still loses its listener below.
            if ("playing".equals(oldState.status) || "paused".equals(oldState.status)) {
                if (oldState.callback != null && oldState.events.contains(endEvent))
                    oldState.callback.respond(NativeResponse.success(getCallBackParams(oldState.trackId, player.getDuration(),
                            player.getPlayCurrPositon(),
                            "stopped", endEvent)));
                if (oldState.callback != null && oldState.events.contains(stateChangeEvent))
                    oldState.callback.respond(NativeResponse.success(getCallBackParams(oldState.trackId, player.getDuration(),
                            player.getPlayCurrPositon(),
                            "stopped", stateChangeEvent)));
                oldState.status = "stopped";
                player.stop();
            }

            player.removePlayerStatusListener(oldState.listener);
        }

        // Created lazily, so a container's first call of any kind sets up its state.
        if (state == null) {
            state = new BackgroundAudioState();
            stateByContainer.put(container, state);
        }

        player.addPlayerStatusListener(state.listener);
        return state;

    }

    /**
     * Forgets the container and detaches its listener, but leaves playback untouched.
     */
    private void releaseContainer(IHybridContainer container) {
        BackgroundAudioState state = stateByContainer.remove(container);
        if (state != null)
            player.removePlayerStatusListener(state.listener);
    }

    /**
     * The trackId is validated before obtainState, so a bad request fails without stopping another
     * container's audio. Example: "abc" fails the numeric check and gets the format error.
     */
    void playAudio(IHybridContainer container, JSONObject argsObj, BaseJsSdkAction.ActionCallback action) {
        String trackId = argsObj.optString("trackId");

        if (TextUtils.isEmpty(trackId)) {
            action.respond(NativeResponse.fail(-1L, "参数错误"));
            return;
        }

        try {
            // Parsed only to validate; the id is parsed again when the track is built.
            Long.parseLong(trackId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            action.respond(NativeResponse.fail(-1L, "参数格式错误"));
            return;
        }

        BackgroundAudioState audioState = obtainState(container);
        audioState.trackId = trackId;
        audioState.status = "playing";

        Track track2Play = new Track();
        track2Play.setDataId(Long.parseLong(audioState.trackId));
        track2Play.setPlaySource(19);
        PlayTools.gotoPlayWithoutUrl(track2Play, appContext, false, null);

        action.respond(NativeResponse.success(getCallBackParams(audioState.trackId,
                player.getDuration(), player.getPlayCurrPositon(), "playing")));
    }

    /**
     * Used for direct replies, which send no eventType.
     */
    private JSONObject getCallBackParams(String id, long duration, long currentTime,
                                         String status) {
        return getCallBackParams(id, duration, currentTime, status, null);
    }

    /**
     * No status precondition: the state is marked stopped and the player is stopped whatever the
     * container was doing.
     */
    void stopAudio(IHybridContainer container, BaseJsSdkAction.ActionCallback action) {
        BackgroundAudioState audioState = obtainState(container);

        audioState.status = "stopped";
        XmPlayerManager.getInstance(appContext).stop();
        action.respond(NativeResponse.success(getCallBackParams(audioState.trackId,
                player.getDuration(), player.getPlayCurrPositon(), "stopped")));
    }

    /**
     * No status precondition either. Marking the state "paused" is what later allows resumeAudio
     * to run.
     */
    void pauseAudio(IHybridContainer container, BaseJsSdkAction.ActionCallback action) {
        BackgroundAudioState audioState = obtainState(container);

        audioState.status = "paused";
        XmPlayerManager.getInstance(appContext).pause();
        action.respond(NativeResponse.success(getCallBackParams(audioState.trackId,
                player.getDuration(), player.getPlayCurrPositon(), "paused")));
    }
    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
