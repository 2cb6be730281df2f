/*
 * Once the mic is enabled, a repeating task on the main thread posts a volume side info every
 * second. It includes the user id, mic number and user type. The info is sent through the publish
 * manager and also given straight to the KtvStreamCallback receivers. The task only sends while
 * publishing has started and the mic is on. It keeps rescheduling until enableMic(false),
 * stopPublishStream or destroy clears running and removes it. setMicNoAndUserType should come
 * before enabling the mic, or the reports carry mic number -1.
 */
package com.ximalaya.ting.android.live.ktv.manager.stream;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.ktv.entity.KtvMediaSideInfo;
import com.ximalaya.ting.android.live.ktv.entity.MediaSideInfoContent;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

/**
 * While the mic is on, sends the current user's volume as side info once a second, on the stream
 * and to the local receivers, so seats can show who is singing.
 */
public class KtvStreamOperationListener implements IStreamManager.StreamOperationListener {

    private final KtvStreamCallback streamCallback;
    private final IStreamPublishManager publishManager;
    /**
     * Bound to the main looper, so the reporter and its rescheduling run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean micEnabled = true;
    /**
     * Guards the task: a run that starts after running is cleared returns without sending or
     * rescheduling.
     */
    private boolean running;
    private int micNo = -1;
    private int userType;

    private final Runnable volumeReporter = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // When not publishing, or with the mic off, nothing is sent but the task still
            // reschedules itself.
            if (publishManager != null && publishManager.isStart() && micEnabled) {
                KtvMediaSideInfo info = new KtvMediaSideInfo()
                        .setType(KtvMediaSideInfo.TYPE_VOLUME)
                        .setContent(new MediaSideInfoContent(publishManager.getMyVolume(), UserInfoMannage.getUid(), micNo, userType));
                publishManager.sendMediaSideInfo(streamCallback.toJson(info));
                // The local receivers get the same info, so the user's own seat updates without
                // waiting for the stream.
                streamCallback.receiveMediaSideInfo(info);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public KtvStreamOperationListener(KtvStreamCallback streamCallback, IStreamPublishManager publishManager) {
        this.streamCallback = streamCallback;
        this.publishManager = publishManager;
    }

    @Override
    public void enableMic(boolean enable) {
        micEnabled = enable;
        // Removing before posting keeps a second enableMic(true) from starting a second loop
        // alongside the first.
        handler.removeCallbacks(volumeReporter);
        running = enable;
        if (enable) {
            handler.post(volumeReporter);
        }
    }

    @Override
    public void setMicNoAndUserType(int micNo, int userType) {
        this.micNo = micNo;
        this.userType = userType;
    }

    @Override
    public void startPublishStream() {
    }

    @Override
    public void startPlayStream() {
    }

    @Override
    public void enableAux(boolean enable) {
    }

    @Override
    public void pausePlay() {
    }

    @Override
    public void stopPublishStream(boolean continuePlayIfIsPublisher) {
        // Publishing has stopped, so the loop ends. A later enableMic(true) starts it again.
        running = false;
        handler.removeCallbacks(volumeReporter);
    }

    @Override
    public void stopPlayStream() {
    }

    @Override
    public void setAuxVolume(int volume) {
    }

    @Override
    public void destroy() {
        running = false;
        handler.removeCallbacks(volumeReporter);
    }
}
