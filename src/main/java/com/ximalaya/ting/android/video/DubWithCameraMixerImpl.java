/*
 * Answers the dub-and-camera mixer interface without mixing anything. Each mix, subtitle or
 * silence job calls onStarted and then onError on every registered listener, and audioConcat
 * answers false. stopMix sends onStopped to each listener, and releaseMix drops them all. The
 * listeners sit in a CopyOnWriteArrayList, so a callback may add or remove listeners while the
 * loop goes on over the old snapshot.
 */
package com.ximalaya.ting.android.video;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoFunctionAction;
import com.ximalaya.ting.android.host.model.play.DubMixSubtitleParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the native audio/video engine's mixer of dub audio and camera pictures. There is no
 * engine here: each job reports an error to the listeners, and audioConcat answers false.
 */
public class DubWithCameraMixerImpl implements IVideoFunctionAction.IDubWithCameraMixer {

    private final List<IVideoFunctionAction.IDubWithCameraMixerListener> mListeners = new CopyOnWriteArrayList<>();

    @Override
    public boolean audioConcat(List<String> wavFiles, String outputFile) {
        return false;
    }

    @Override
    public void mixCameraInVideo(int orientation, String videoFilePath, String userPhotoFile, String userPhotoSrN, String outputFile) {
        notifyError();
    }

    @Override
    public void pipMergeVideoWithSubtitle(int orientation, String videoFilePath, String userPhotoSrcDir, String userPhotoSrcN, String dubWavFile, String writableCacheDir, DubMixSubtitleParams subtitleParams) {
        notifyError();
    }

    @Override
    public void generateSilentAACFile(String wavAacFilePath, long silenceDuration) {
        notifyError();
    }

    @Override
    public void addMixListener(IVideoFunctionAction.IDubWithCameraMixerListener listener) {
        // Null and any listener already held are skipped, so each listener hears each event once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void removeMixListener(IVideoFunctionAction.IDubWithCameraMixerListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void stopMix() {
        for (IVideoFunctionAction.IDubWithCameraMixerListener listener : mListeners) {
            listener.onStopped();
        }
    }

    @Override
    public void releaseMix() {
        // After this, no job reaches any listener until a listener is added again.
        mListeners.clear();
    }

    @Override
    public void burnSubtitle(String videoPath, String subtitlePath, DubMixSubtitleParams params) {
        notifyError();
    }

    private void notifyError() {
        for (IVideoFunctionAction.IDubWithCameraMixerListener listener : mListeners) {
            // The pair is sent per listener: the first listener gets both calls before the second
            // hears anything.
            listener.onStarted();
            listener.onError();
        }
    }
}
