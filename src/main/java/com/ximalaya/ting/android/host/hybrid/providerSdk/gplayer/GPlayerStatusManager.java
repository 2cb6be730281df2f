/*
 * Fans player status changes out to the hybrid containers that subscribed to them, as one shared
 * singleton. It listens to XmPlayerManager, and each status callback walks the container map. It
 * sends a success response to each container whose CallbackWhitelist allows that event, plus a
 * second response if the whitelist also allows onPlayStateChange. Every response is built fresh
 * from the player's current sound id, duration and position, together with a status word. The
 * listener is attached lazily by getPlayerManager, so no player events arrive until something
 * calls it; register does so when it pushes the current state to a new subscriber.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;
import java.util.WeakHashMap;

public class GPlayerStatusManager implements IXmPlayerStatusListener {

    /**
     * Event names serve twice: as the keys passed to CallbackWhitelist.isAllowed and as the method
     * value placed in each response.
     */
    public static final String PLAY_START_EVENT = "onPlayStart";
    public static final String PLAY_STATE_CHANGE_EVENT = "onPlayStateChange";
    public static final String PLAY_PAUSE_EVENT = "onPlayPause";
    public static final String PLAY_RESUME_EVENT = "onPlayResume";
    public static final String PLAY_END_EVENT = "onPlayEnd";
    public static final String PLAY_STOP_EVENT = "onPlayStop";
    public static final String PLAY_END_FOR_TRY_EVENT = "onPlayEndForTry";
    /**
     * Status words fill the type field of each response: start, progress and resume report
     * playing; pause reports paused; stop, error and completion report stopped.
     */
    protected static final String PLAYING_STATUS = "playing";
    protected static final String PAUSED_STATUS = "paused";
    protected static final String STOPPED_STATUS = "stopped";

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches InstanceHolder, so
     * the singleton is built lazily and only once.
     */
    private static class InstanceHolder {
        private static GPlayerStatusManager INSTANCE = new GPlayerStatusManager();
    }

    public static GPlayerStatusManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final String LOG_TAG = "JsSdkGPlayerManager";

    /**
     * Null until getPlayerManager first runs; read it through that method so that the status
     * listener gets attached.
     */
    XmPlayerManager playerManager;
    /**
     * Keys are held weakly, so a container that is garbage collected drops out even without
     * unregister. Registering the same container again replaces its whitelist.
     */
    private WeakHashMap<IHybridContainer, CallbackWhitelist> containerSubscriptions = new WeakHashMap<>();
    /**
     * Taken when the singleton is constructed, so the player manager is obtained with the
     * application context rather than with a container's activity.
     */
    private Context appContext = BaseApplication.getMyApplicationContext();

    GPlayerStatusManager() {
    }

    /**
     * Returns the current sound's data id as text, or an empty string when no sound is loaded; for
     * example, id 12345 becomes "12345".
     */
    private String getCurrentSoundId() {
        PlayableModel currSound = getPlayerManager().getCurrSound();
        return currSound != null ? String.valueOf(currSound.getDataId()) : "";
    }

    /**
     * Adds this object as a player status listener on the first call only; later calls return the
     * cached manager.
     */
    public XmPlayerManager getPlayerManager(){
        if (playerManager == null) {
            playerManager = XmPlayerManager.getInstance(appContext);
            playerManager.addPlayerStatusListener(this);
        }
        return playerManager;
    }

    /**
     * ResumeRunnable calls this just before play(). Subscribers therefore receive onPlayResume and
     * onPlayStateChange with the playing status while the player is still paused, and the position
     * and duration are read at that moment.
     */
    public void notifyPlayResume() {
        XmLogger2.log(LOG_TAG, PLAY_RESUME_EVENT);
        for (Map.Entry<IHybridContainer, CallbackWhitelist> entry : containerSubscriptions.entrySet()) {
            if (entry.getValue().isAllowed(PLAY_RESUME_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(PLAYING_STATUS, PLAY_RESUME_EVENT));
            }
            if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(PLAYING_STATUS, PLAY_STATE_CHANGE_EVENT));
            }
        }
    }

    @Override
    public void onPlayStart() {
        XmLogger2.log(LOG_TAG, PLAY_START_EVENT);
        for (Map.Entry<IHybridContainer, CallbackWhitelist> entry : containerSubscriptions.entrySet()) {
            if (entry.getValue().isAllowed(PLAY_START_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(PLAYING_STATUS, PLAY_START_EVENT));
            }
            if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(PLAYING_STATUS, PLAY_STATE_CHANGE_EVENT));
            }
        }
    }

    @Override
    public void onSoundPrepared() {
        XmLogger2.log(LOG_TAG, "onSoundPrepared");
    }

    @Override
    public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
        XmLogger2.log(LOG_TAG, "onSoundSwitch ");
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int i) {

    }

    /**
     * Each progress tick sends onPlayStateChange with the playing status and a fresh position to
     * every container that allows it, but sends no event of its own.
     */
    @Override
    public void onPlayProgress(int i, int i1) {
        XmLogger2.log(LOG_TAG, "onPlayProgress " + i + " / " + i1);
        for (Map.Entry<IHybridContainer, CallbackWhitelist> entry : containerSubscriptions.entrySet()) {
            if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(PLAYING_STATUS, PLAY_STATE_CHANGE_EVENT));
            }
        }

    }

    @Override
    public void onPlayPause() {
        XmLogger2.log(LOG_TAG, PLAY_PAUSE_EVENT);
        for (Map.Entry<IHybridContainer, CallbackWhitelist> entry : containerSubscriptions.entrySet()) {
            if (entry.getValue().isAllowed(PLAY_PAUSE_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(PAUSED_STATUS, PLAY_PAUSE_EVENT));
            }
            if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(PAUSED_STATUS, PLAY_STATE_CHANGE_EVENT));
            }
        }
    }

    @Override
    public void onPlayStop() {
        XmLogger2.log(LOG_TAG, PLAY_STOP_EVENT);
        for (Map.Entry<IHybridContainer, CallbackWhitelist> entry : containerSubscriptions.entrySet()) {
            if (entry.getValue().isAllowed(PLAY_STOP_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_STOP_EVENT));
            }
            if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_STATE_CHANGE_EVENT));
            }
        }
    }

    /**
     * Playback errors reach subscribers as an ordinary end: onPlayEnd and onPlayStateChange, both
     * with the stopped status.
     */
    @Override
    public boolean onError(XmPlayerException e) {
        XmLogger2.log(LOG_TAG, "onError " + e.getMessage());
        for (Map.Entry<IHybridContainer, CallbackWhitelist> entry : containerSubscriptions.entrySet()) {
            if (entry.getValue().isAllowed(PLAY_END_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_END_EVENT));
            }
            if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_STATE_CHANGE_EVENT));
            }
        }
        return false;
    }

    @Override
    public void onSoundPlayComplete() {
        XmLogger2.log(LOG_TAG, "onSoundPlayComplete");
        for (Map.Entry<IHybridContainer, CallbackWhitelist> entry : containerSubscriptions.entrySet()) {
            // The current sound is read once per container inside the loop, so the player is not
            // queried when there are no subscribers.
            PlayableModel currSound = getPlayerManager().getCurrSound();
            // A Track with a positive sample duration counts as a finished trial and sends the
            // try-end event. A Track without one, a non-Track or a null sound sends
            // the plain end event.
            if (currSound instanceof Track) {
                if (((Track) currSound).getSampleDuration() > 0) {
                    XmLogger2.log(LOG_TAG, "onSoundPlayComplete free done");
                    if (entry.getValue().isAllowed(PLAY_END_FOR_TRY_EVENT)) {
                        entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_END_FOR_TRY_EVENT));
                    }
                    if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                        entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_STATE_CHANGE_EVENT));
                    }
                } else {
                    if (entry.getValue().isAllowed(PLAY_END_EVENT)) {
                        entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_END_EVENT));
                    }
                    if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                        entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_STATE_CHANGE_EVENT));
                    }
                }
            } else {
                if (entry.getValue().isAllowed(PLAY_END_EVENT)) {
                    entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_END_EVENT));
                }
                if (entry.getValue().isAllowed(PLAY_STATE_CHANGE_EVENT)) {
                    entry.getValue().getCallback().respond(buildPlayInfoResponse(STOPPED_STATUS, PLAY_STATE_CHANGE_EVENT));
                }
            }
        }
    }

    /**
     * Stores the whitelist for the container and answers it at once with the current state,
     * instead of waiting for the next player event. On first use, this is also where the player
     * listener gets attached.
     */
    public void register(IHybridContainer container, CallbackWhitelist callback) {
        containerSubscriptions.put(container, callback);
        sendCurrentState(callback);
    }

    /**
     * Sends nothing when no sound is loaded. Otherwise the player status picks the event name and
     * status word. For example, status 5 sends paused with onPlayPause, and a stopped Track with a
     * sample duration of 30 sends onPlayEndForTry.
     */
    private void sendCurrentState(CallbackWhitelist callback) {
        PlayableModel currSound = getPlayerManager().getCurrSound();
        if (currSound != null) {
            int playerStatus = getPlayerManager().getPlayerStatus();
            // A status outside the switch leaves both strings empty, and the response is still
            // sent.
            String type = "";
            String method = "";
            // 3: playing, 5: paused, 4/6/7/8: stopped
            switch (playerStatus) {
                case 3:
                    type = PLAYING_STATUS;
                    method = PLAY_START_EVENT;
                    break;
                case 5:
                    type = PAUSED_STATUS;
                    method = PLAY_PAUSE_EVENT;
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                    type = STOPPED_STATUS;
                    // Uses the same try-end rule as onSoundPlayComplete: only a Track whose sample
                    // duration is above zero counts.
                    boolean payTrack = currSound instanceof Track && ((Track) currSound).getSampleDuration() > 0;
                    method = payTrack ?
                            PLAY_END_FOR_TRY_EVENT :
                            PLAY_END_EVENT;
                    break;
                default:
                    break;
            }
            // The whitelist is not consulted here, so the new subscriber receives this one
            // response whatever events it allowed.
            callback.getCallback().respond(buildPlayInfoResponse(type, method));
        }
    }

    /**
     * Removing an unknown container does nothing; after removal, later events skip this container.
     */
    public void unregister(IHybridContainer container) {
        containerSubscriptions.remove(container);
    }

    @NonNull
    private NativeResponse buildPlayInfoResponse(String type, String method) {
        // Reads the sound id, duration and current position from the player on each call, and
        // wraps the parameters from BaseGPlayerAudioAction.getCallBackParams in a success
        // response.
        return NativeResponse.success(BaseGPlayerAudioAction.getCallBackParams(getCurrentSoundId(),
                getPlayerManager().getDuration(),
                getPlayerManager().getPlayCurrPositon(),
                type,
                method));
    }
}
