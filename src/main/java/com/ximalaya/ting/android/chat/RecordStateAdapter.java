/*
 * Forwards each Recorder event to the host's IRecordStateListener, reshaping the arguments where
 * the two interfaces differ. ChatM4aRecorder only builds one of these for a non-null listener, so
 * the calls below never check it.
 */
package com.ximalaya.ting.android.chat;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.main.chat.record.Recorder;

/**
 * Passes Recorder's events on to the host's record listener. Pause and resume have no counterpart
 * there.
 */
class RecordStateAdapter implements Recorder.StateListener {
    private final IChatFunctionAction.IRecordStateListener listener;

    RecordStateAdapter(IChatFunctionAction.IRecordStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onRecording(int amplitude, long durationMs) {
        // The amplitude is dropped; the host listener takes only the elapsed time in ms.
        listener.onRecording(durationMs);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFinish(long durationMs, String recordPath) {
        // Recorder gives the duration first and the path second; the host listener takes them the
        // other way round.
        listener.onFinish(recordPath, durationMs);
    }

    @Override
    public void onError(String message) {
        listener.onError(message);
    }

    @Override
    public void onCancel(String recordPath) {
        listener.onCancel(recordPath);
    }
}
