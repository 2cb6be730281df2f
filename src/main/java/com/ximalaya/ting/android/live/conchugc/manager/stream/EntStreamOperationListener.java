/*
 * Reacts to stream operations for an entertainment room: only enableMic, setMicNoAndUserType,
 * startPlayStream and destroy do anything, and the other callbacks have empty bodies. Enabling the
 * mic starts a main-thread loop run by MicVolumeReporter. That loop reads the package-private
 * fields running, micEnabled, micNo, handler and jsonConverter directly, and calls back into
 * createMediaSideInfo and getPublishManager. Disabling the mic or calling destroy ends the loop.
 */
package com.ximalaya.ting.android.live.conchugc.manager.stream;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.conchugc.entity.EntMediaSideInfo;
import com.ximalaya.ting.android.live.conchugc.util.EntUtil;
import com.ximalaya.ting.android.live.lib.stream.IStreamManager;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

public class EntStreamOperationListener implements IStreamManager.StreamOperationListener {
    boolean micEnabled = true;
    /**
     * Bound to the main looper, so every reporter run happens on the main thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable volumeRunnable = new MicVolumeReporter(this);

    int micNo;
    EntMediaSideInfoJsonConverter jsonConverter;
    private int userType;
    /**
     * The reporter checks this at the start of each run, and once it is false the reporter stops
     * reposting itself.
     */
    boolean running;

    private IStreamPublishManager publishManager;


    public EntStreamOperationListener(EntMediaSideInfoJsonConverter jsonConverter, IStreamPublishManager publishManager) {
        this.jsonConverter = jsonConverter;
        this.publishManager = publishManager;
    }

    @Override
    public void enableMic(boolean enable) {
        micEnabled = enable;
        if (enable) {
            startVolumeReporting();
        } else {
            stopVolumeReporting();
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
        EntUtil.dismissPreviousRoomFragment();

    }

    @Override
    public void enableAux(boolean enable) {
    }

    @Override
    public void pausePlay() {
    }


    private void startVolumeReporting() {
        // Stopping first clears any pending run, so calling enableMic(true) twice leaves one loop
        // instead of two.
        stopVolumeReporting();
        running = true;
        handler.post(volumeRunnable);
    }

    private void stopVolumeReporting() {
        running = false;
        // removeCallbacks drops a queued run, while clearing running keeps any run that still
        // executes from posting another.
        handler.removeCallbacks(volumeRunnable);
    }

    @Override
    public void stopPublishStream(boolean removeListener) {
    }

    @Override
    public void stopPlayStream() {
    }

    @Override
    public void setAuxVolume(int value) {
    }

    @Override
    public void destroy() {
        stopVolumeReporting();
    }

    public IStreamPublishManager getPublishManager() {
        return publishManager;
    }


    /**
     * Builds the payload sent on each tick: type 1, with content holding the given volume, the
     * current user's uid, and the micNo and userType last set through setMicNoAndUserType.
     */
    final EntMediaSideInfo createMediaSideInfo(int volume) {
        EntMediaSideInfo mediaSideInfo = new EntMediaSideInfo();
        mediaSideInfo.setType(1);
        EntMediaSideInfo.MediaSideInfoContent content = new EntMediaSideInfo.MediaSideInfoContent(volume, UserInfoMannage.getUid(), micNo, userType);
        mediaSideInfo.setContent(content);
        return mediaSideInfo;
    }
}
