/*
 * Coordinates a live room's stream. It owns one play manager and one publish manager, both built
 * around the same media side info manager, and hands most calls to them. After start play,
 * publish, stop publish, mic toggling, mic-number changes and destroy, it fans the event out to
 * registered StreamOperationListeners. It keeps the room detail, login user info and last publish
 * parameters, so a publish can be retried. A stalled playback can be restarted, with throttling.
 */
package com.ximalaya.ting.android.live.lib.stream;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;
import com.ximalaya.ting.android.live.lib.stream.data.IPublishUserInfo;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.medainfo.sideinfo.BaseMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.play.IStreamPlayManager;
import com.ximalaya.ting.android.live.lib.stream.play.impl.StreamPlayManagerImpl;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;
import com.ximalaya.ting.android.live.lib.stream.publish.internal.StreamPublishManager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class StreamManagerImpl implements IStreamManager {
    /**
     * Milliseconds; playStreamAfterInterval drops restarts that come closer together than this.
     */
    private static final long MIN_RESTART_INTERVAL = 500;
    public final String TAG = "StreamManager";
    private final IStreamPlayManager playManager;

    private IPlaySourceInfo roomDetail;
    private CommonStreamSdkInfo streamSdkInfo;
    /**
     * Wall-clock millis of the last restart. It starts at 0, so the first restart is never
     * throttled.
     */
    private long lastRestartTime;
    private final IStreamPublishManager publishManager;
    /**
     * A HashSet, so adding the same listener twice registers it once, and notification order is
     * unspecified.
     */
    private final Set<StreamOperationListener> operationListeners = new HashSet<>();
    /**
     * Held weakly so the facade does not keep the caller's callback reachable; retryPublishStream
     * gets null once it has been collected.
     */
    private WeakReference<IStreamPublishManager.IPublishCallback> publishCallbackRef;

    private IPublishUserInfo loginUserInfo;
    private final IMediaSideInfoManager mediaSideInfoManager;

    /**
     * The factory methods run inside this constructor, so an override executes before the
     * subclass's own field initialisers.
     */
    public StreamManagerImpl(BaseMediaSideInfoManager mediaSideInfoManager) {
        this.mediaSideInfoManager = mediaSideInfoManager;
        playManager = createPlayManager(mediaSideInfoManager);
        publishManager = createPublishManager(mediaSideInfoManager);
    }

    private void notifyStartPublish() {
        for (StreamOperationListener listener : operationListeners) {
            listener.startPublishStream();
        }
    }

    private void notifyStopPublish() {
        for (StreamOperationListener listener : operationListeners) {
            // The flag comes from isStart() read after stopPublish, not from the value the caller
            // passed to stopPublishStream.
            listener.stopPublishStream(getPublishManager().isStart());
        }
    }

    /**
     * Overridable hook for another play implementation; see the constructor note on when it runs.
     */
    protected IStreamPlayManager createPlayManager(IMediaSideInfoManager mediaSideInfoManager) {
        return new StreamPlayManagerImpl(mediaSideInfoManager);
    }

    @Override
    public void addOperationListener(StreamOperationListener operationListener) {
        operationListeners.add(operationListener);
    }

    @Override
    public void addStreamPlayStateListener(IStateListener<Integer> listener) {
        getPlayManager().addStreamPlayStateListener(listener);
    }

    protected IStreamPublishManager createPublishManager(IMediaSideInfoManager mediaSideInfoManager) {
        return new StreamPublishManager(mediaSideInfoManager);
    }

    /*
     * 停止播放
     */
    @Override
    public void destroy(boolean isLive) {
        LiveHelper.reportError(TAG, "destroy stopPullStream? " + isLive, true);
        // The flag reaches the play manager's onDestroy unchanged.
        getPlayManager().onDestroy(isLive);
        // These null checks cover a factory override that returns null.
        if (getPublishManager() != null) {
            getPublishManager().onStop();
        }
        if (getMediaSideInfoManager() != null) {
            getMediaSideInfoManager().onStop();
        }
        // Listeners hear destroy only after the managers and side info have been stopped.
        notifyDestroy();
    }

    @Override
    public void enableAux(boolean enable) {
        getPublishManager().enableAux(enable);
    }

    @Override
    public boolean enableMic(boolean enableMic) {
        // Listeners are told first and receive the requested state, whatever enableMic then
        // returns.
        notifyEnableMic(enableMic);
        return getPublishManager().enableMic(enableMic);
    }

    @Override
    public IMediaSideInfoManager getMediaSideInfoManager() {
        return mediaSideInfoManager;
    }

    /**
     * 不为null
     */
    @Override
    @NonNull
    public IStreamPlayManager getPlayManager() {
        return playManager;
    }

    /**
     * 不为null
     */
    @Override
    @NonNull
    public IStreamPublishManager getPublishManager() {
        return publishManager;
    }

    @Override
    public boolean isHost() {
        return getPublishManager().isHost();
    }

    @Override
    public boolean isPlayThisRoomStream(long currentRoomId) {
        return getPlayManager().isPlayThisRoomStream(currentRoomId);
    }

    @Override
    public boolean isPlaying() {
        return getPlayManager().isPlaying();
    }

    @Override
    public boolean isPublishStarted() {
        return getPublishManager().isStart();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void pausePlay() {
        getPlayManager().pause();
    }

    /**
     * 断流之后，重新拉流
     */
    @Override
    public void playStreamAfterInterval() {
        long lastPlayProgressTime = getPlayManager().getLastPlayProgressTime();
        LiveHelper.Logger2.log("StreamPlayManager playStreamAfterInterval:   lastPlayProgressTime? " + lastPlayProgressTime);
        long now = System.currentTimeMillis();
        // For example, last progress at 10000 and now at 10600 gives 600, which is under 1000, so
        // playback counts as still flowing and nothing restarts.
        if (now - lastPlayProgressTime < DEFAULT_CHECK_INTERVAL) {
            // 最后进度时间是最新的，可能是卡顿，也可能正常播放
            LiveHelper.Logger2.log("StreamPlayManager playStreamAfterInterval  is normal state");
            return;
        }

        // For example, a last restart at 20000 blocks a call at 20300, and a call at 20600
        // restarts.
        if (now - lastRestartTime < MIN_RESTART_INTERVAL) {
            return;
        }
        // Stamped before stopping and starting, so calls during or right after this restart are
        // dropped.
        lastRestartTime = now;
        stopPlayStream();
        // startPlayStream notifies listeners of a play start; stopPlayStream notifies nobody.
        startPlayStream();
    }

    @Override
    public void publishStream(CommonStreamSdkInfo sdkInfo, IStreamPublishManager.IPublishCallback callback) {
        // Needs roomDetail from setRoomDetail plus sdkInfo; on failure the callback gets
        // onStartResult(false, -1), and nothing is stored or reset.
        if (roomDetail == null || sdkInfo == null) {
            LiveHelper.reportError(TAG, "推流失败，直播间详情数据异常", true);
            CustomToast.showDebugFailToast("推流失败，直播间详情数据异常");
            if (callback != null) {
                callback.onStartResult(false, -1);
            }
            return;
        }
        LiveHelper.reportError(TAG, "开始推流 publishStream ", true);
        // Saved for retryPublishStream, which republishes with this same object.
        this.streamSdkInfo = sdkInfo;

        if (callback == null) {
            publishCallbackRef = null;
        } else {
            publishCallbackRef = new WeakReference<>(callback);
        }

        long uid = roomDetail.getStreamUid();
        String inputMixStreamUrl = sdkInfo.mMixId + "&userId=" + uid;
        // Appends &userId=<uid> only once: with uid 7, "m?a=1" becomes "m?a=1&userId=7", and a
        // second publish leaves it as it is. A null mMixId becomes "null&userId=7".
        if (sdkInfo.mMixId == null || !sdkInfo.mMixId.endsWith("&userId=" + uid)) {
            sdkInfo.mMixId = inputMixStreamUrl;
        }

        // singleMixId follows the same suffix rule, but a null or empty value is left untouched.
        if (!TextUtils.isEmpty(sdkInfo.singleMixId) && !sdkInfo.singleMixId.endsWith("&userId=" + uid)) {
            String singleInputMixStreamUrl = sdkInfo.singleMixId + "&userId=" + uid;
            sdkInfo.singleMixId = singleInputMixStreamUrl;
        }

        // 开始在这里重置数据 走init
        getPublishManager().init(sdkInfo, callback);
        // Reapplies the info last given to setCurrentLoginUserInfo after init.
        getPublishManager().setUserInfo(loginUserInfo);
        getPublishManager().onStart();
        notifyStartPublish();
    }

    @Override
    public void removeOperationListener(StreamOperationListener operationListener) {
        operationListeners.remove(operationListener);
    }

    @Override
    public void removeStreamPlayStateListener(IStateListener<Integer> listener) {
        getPlayManager().removeStreamPlayStateListener(listener);
    }

    @Override
    public void retryPublishStream() {
        CustomToast.showDebugFailToast("重新推流");
        // Read once into locals; a collected callback leaves callback null, so publishStream
        // reports its result to nobody.
        WeakReference<IStreamPublishManager.IPublishCallback> ref = publishCallbackRef;
        IStreamPublishManager.IPublishCallback callback = null;
        if (ref != null) {
            callback = ref.get();
        }
        // Until a publish has succeeded, streamSdkInfo is null, so this call takes the failure
        // branch in publishStream.
        publishStream(streamSdkInfo, callback);
        notifyStartPublish();
    }

    @Override
    public void setAuxVolume(int volume) {
        getPublishManager().setAuxVolume(volume);
    }

    @Override
    public void setCurrentLoginUserInfo(IPublishUserInfo loginUserInfo) {
        // Stored as well as forwarded, so that publishStream can apply it again after the publish
        // manager's init.
        this.loginUserInfo = loginUserInfo;
        getPublishManager().setUserInfo(loginUserInfo);
    }

    @Override
    public void setMicNoAndUserType(int micNo, int userType) {
        notifyMicNoAndUserType(micNo, userType);
    }

    @Override
    public void setPublishCallback(IStreamPublishManager.IPublishCallback publishCallback) {
        // Kept weakly for retries, while the publish manager receives the callback itself.
        if (publishCallback == null) {
            publishCallbackRef = null;
        } else {
            publishCallbackRef = new WeakReference<>(publishCallback);
        }
        getPublishManager().setPublishCallback(publishCallback);
    }

    @Override
    public void setPullStreamUrl(String pullStreamUrl) {
        getPlayManager().setPullStreamUrl(pullStreamUrl);
    }

    @Override
    public void setRoomDetail(IPlaySourceInfo roomDetail) {
        // Kept for the stream uid that publishStream reads, and also handed to the play manager.
        this.roomDetail = roomDetail;
        getPlayManager().setRoomDetail(roomDetail);
    }

    @Override
    public void setRoomPlayType(String playType) {
        getPlayManager().setRoomPlayType(playType);
    }

    @Override
    public void startPlayStream() {
        getPlayManager().startPlayStream();
        notifyStartPlay();
    }

    @Override
    public void stopPlayStream() {
        getPlayManager().stopPlayStream();
    }

    @Override
    public void stopPublishAndPlay() {
        // Read before any stop, so the branch below reflects the state on entry.
        boolean playing = getPlayManager().isPlaying();
        LiveHelper.Logger2.log("Stream stopPublishAndPlay playing? " + playing);
        // A publisher stops with false and then starts playback. Anyone else starts playback only
        // when nothing is playing, so a viewer who is already playing is left alone.
        if (isPublishStarted()) {
            // 推流人停播不停止拉流。
            stopPublishStream(false);
            startPlayStream();
        } else if (!playing) {
            startPlayStream();
        }
    }

    @Override
    public void stopPublishStream(boolean continuePlayIfIsPublisher) {
        // Listeners are notified after the stop; see notifyStopPublish for the flag they receive.
        getPublishManager().stopPublish(continuePlayIfIsPublisher);
        notifyStopPublish();
    }

    private void notifyDestroy() {
        for (StreamOperationListener listener : operationListeners) {
            listener.destroy();
        }
    }

    private void notifyStartPlay() {
        for (StreamOperationListener listener : operationListeners) {
            listener.startPlayStream();
        }
    }

    private void notifyEnableMic(boolean enableMic) {
        for (StreamOperationListener listener : operationListeners) {
            listener.enableMic(enableMic);
        }
    }

    private void notifyMicNoAndUserType(int micNo, int userType) {
        for (StreamOperationListener listener : operationListeners) {
            listener.setMicNoAndUserType(micNo, userType);
        }
    }
}
