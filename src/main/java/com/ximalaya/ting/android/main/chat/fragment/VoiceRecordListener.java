package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import com.ximalaya.ting.android.framework.util.toast.ToastManager;
import com.ximalaya.ting.android.main.chat.model.ImTalkModel;
import com.ximalaya.ting.android.main.chat.record.Recorder;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.File;
import java.util.List;

/**
 * Tracks Recorder states for a chat voice message and keeps TalkViewFragment's recording flag,
 * record button and record background in step. onStart stops any voice message that is playing, or
 * cancels the recording when scrollToBottom is set. onFinish sorts recordings by length: under 1 s
 * is rejected with a toast, 1 s to under 60 s is sent at once, and 60 s or more is sent with the
 * UI reset deferred to HideLoadingTask. onRecording drives the level meter, the final countdown
 * and the stop at 60 s.
 */
class VoiceRecordListener implements Recorder.StateListener {
    final TalkViewFragment fragment;

    VoiceRecordListener(TalkViewFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onStart() {
        // The flag is set before the check, so the cancel path below can clear it again.
        this.fragment.recording = true;
        if (this.fragment.scrollToBottom) {
            this.fragment.recorder.cancel();
            this.fragment.recording = false;
        } else if (this.fragment.adapter != null) {
            List<ImTalkModel> list = this.fragment.adapter.getMessages();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    ImTalkModel item = list.get(i);
                    // Stops only the first item that matches playingMsgId and is playing, then
                    // returns.
                    if (item.mMsgId == this.fragment.playingMsgId && item.mVoiceIsPlaying) {
                        this.fragment.stopVoice(item, i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onFinish(long duration, String voicePath) {
        XmLogger.info("record", "onFinish");
        // Durations are in milliseconds. For example, 800 is too short, 45000 is sent at once, and
        // 60000 takes the too-long path.
        if (duration < 1000) {
            XmLogger.info("record", "too short");
            ToastManager.showToast("录制时间过短");
            if (this.fragment.getView() != null) {
                // HideInputPanelRunnable runs 500 ms later, and only while the fragment still has
                // a view.
                this.fragment.getView().postDelayed(new HideInputPanelRunnable(this), 500);
            }
        } else if (duration < 60000) {
            this.fragment.keyboardLayout.resetRecordButton();
            this.fragment.recordBgView.setVisibility(View.GONE);
            this.fragment.sendVoice(voicePath, duration);
        } else {
            XmLogger.info("record", "too long");
            if (this.fragment.getView() != null) {
                this.fragment.getView().postDelayed(new HideLoadingTask(this), 500);
            }
            this.fragment.sendVoice(voicePath, duration);
        }
    }

    @Override
    public void onError(String filePath) {
        // Ignored once the fragment can no longer update its UI; onCancel has no such check.
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        XmLogger.info("record", "onError");
        this.fragment.keyboardLayout.resetRecordButton();
        this.fragment.recordBgView.setVisibility(View.GONE);
        this.fragment.recording = false;
    }

    @Override
    public void onCancel(String voicePath) {
        XmLogger.info("record", "onCancel");
        // The partial recording at voicePath is deleted before the UI is reset.
        File file = new File(voicePath);
        if (file.exists()) {
            file.delete();
        }
        this.fragment.keyboardLayout.resetRecordButton();
        this.fragment.recordBgView.setVisibility(View.GONE);
        this.fragment.recording = false;
    }

    @Override
    public void onResume() {
        XmLogger.info("record", "onResume");
    }

    @Override
    public void onRecording(int volLevel, long duration) {
        XmLogger.info("record", "onRecording," + duration + "  volLevel:" + volLevel);
        this.fragment.keyboardLayout.setVoiceLevel(volLevel);
        // The number of whole seconds left before 60 s. For example, a duration of 51500 gives
        // 8500 / 1000 = 8, which is shown, while 45000 gives 15, which is not.
        int second = (int) ((60000 - duration) / 1000);
        if (second <= 9) {
            this.fragment.keyboardLayout.setRecordCountDown(second);
        }
        // A null recorder ends the method only after the level and countdown have been updated.
        if (this.fragment.recorder == null) {
            return;
        }
        // At 60000 ms the recorder is finished, the flag is cleared and sliding is allowed again.
        if (duration >= 60000) {
            this.fragment.recorder.finish();
            this.fragment.recording = false;
            this.fragment.setSlideAble(true);
        }
    }

    @Override
    public void onPause() {
        XmLogger.info("record", "onPause");
    }
}
