package com.ximalaya.ting.android.chat;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.main.chat.record.Recorder;

/**
 * IM4aRecorder over the private-chat page's Recorder. Recorder.stop only pauses, so stopRecord
 * finishes the recording, which merges the segments and reports onFinish.
 */
class ChatM4aRecorder implements IChatFunctionAction.IM4aRecorder {
    private final Recorder recorder;

    ChatM4aRecorder(Context context, int bitRate, int sampleRate) {
        recorder = Recorder.createWithConfig(context, bitRate, sampleRate);
    }

    @Override
    public void setStateListener(IChatFunctionAction.IRecordStateListener listener) {
        recorder.setStateListener(listener == null ? null : new RecordStateAdapter(listener));
    }

    @Override
    public void release() {
        recorder.release();
    }

    @Override
    public void stopRecord() {
        recorder.finish();
    }

    @Override
    public void cancelRecord() {
        recorder.cancel();
    }

    @Override
    public void startRecord(String filename) {
        recorder.start8(filename);
    }

    /**
     * Resetting the recorder sets the microphone as its source, which throws without the record
     * permission.
     */
    @Override
    public void testRecordPermisson() throws Exception {
        recorder.reset();
    }
}
