/*
 * Answers the dub stream muxer interface without producing any output. Volumes, mode, fade-out and
 * listener are only stored. muxStream tells the listener that the mux started and then that it
 * failed with -1, and it writes no file.
 */
package com.ximalaya.ting.android.video;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoFunctionAction;

/**
 * Stand-in for the native audio/video engine's dub stream muxer. There is no engine here: a mux
 * starts and reports an error to the listener.
 */
public class DubStreamMuxerImpl implements IVideoFunctionAction.IDubStreamMuxer {

    private IVideoFunctionAction.IDubStreamMuxerListener mListener;
    private float mBgVolume = 1f;
    private float mRecordVolume = 1f;
    private int mMode = IMAGE_DUB;
    private boolean mFadeOut;

    @Override
    public void setBgVolume(float volume) {
        mBgVolume = volume;
    }

    @Override
    public void setRecordVolume(float recordVolume) {
        mRecordVolume = recordVolume;
    }

    @Override
    public void muxStream(String[] files, String outputFileName) {
        // Without a listener set, muxStream returns with no callback at all.
        if (mListener != null) {
            // The start comes before the error, so a listener that tracks a running mux sees it
            // begin and then end.
            mListener.onMuxStart();
            mListener.onError(-1);
        }
    }

    @Override
    public void setMuxMode(int mode) {
        mMode = mode;
    }

    @Override
    public void setMuxerListener(IVideoFunctionAction.IDubStreamMuxerListener muxListener) {
        mListener = muxListener;
    }

    @Override
    public void setMuxFadeOutMode(boolean useFadeOutMode) {
        mFadeOut = useFadeOutMode;
    }
}
