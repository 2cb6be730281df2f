/*
 * Receives recorder events for RecordLayout, reaching the layout through the
 * ChatBundleInstallHandler that created it. It keeps the layout's recording flag, time text and
 * result fields in step with the recorder. Start and cancel events are forwarded to the layout's
 * optional recordListener. Errors are logged, shown as a toast and reset the layout to idle.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

class RecordStateListener implements IChatFunctionAction.IRecordStateListener {
    final ChatBundleInstallHandler installHandler;

    RecordStateListener(ChatBundleInstallHandler chatBundleInstallHandler) {
        this.installHandler = chatBundleInstallHandler;
    }

    @Override
    public void onStart() {
        installHandler.recordLayout.recording = true;
        // recordListener is optional, so each forward is null-checked.
        if (installHandler.recordLayout.recordListener != null) {
            installHandler.recordLayout.recordListener.onStart();
        }
    }
    @Override
    public void onError(String errorMsg) {
        XmLogger2.log("RecordLayout", "IRecordStateListener, onError errorMsg = " + errorMsg);
        if (installHandler.recordLayout.recordListener != null) {
            // An error is reported to the listener as a cancel; there is no separate error
            // callback.
            installHandler.recordLayout.recordListener.onCancel();
        }
        installHandler.recordLayout.showIdleState();
        CustomToast.showToast("录音出错，请稍后再试");
    }
    @Override
    public void onRecording(long duration) {
        // Each progress report updates the time text. Once duration reaches 60000, toggleRecord is
        // called from here.
        installHandler.recordLayout.updateTimeText(duration, 1L);

        if (duration >= 60000L) {
            installHandler.recordLayout.toggleRecord();
        }
    }
    @Override
    public void onFinish(String audioPath, long duration) {
        installHandler.recordLayout.recording = false;
        // The cast applies to duration before dividing, so 4500 gives 4, truncated.
        installHandler.recordLayout.recordDuration = (int)duration / 1000;
        installHandler.recordLayout.recordPath = audioPath;
        // The fields are set before onRecordFinished runs, so it sees the new path and duration.
        installHandler.recordLayout.onRecordFinished();
    }


    @Override
    public void onCancel(String audioPath) {
        installHandler.recordLayout.recording = false;
        // Resets the button, hint and time text to the idle look before the listener is notified.
        installHandler.recordLayout.recordButton.setImageResource(R.drawable.host_ic_record_play);
        installHandler.recordLayout.hintText.setVisibility(View.VISIBLE);
        installHandler.recordLayout.hintText.setText("点击开始录音");

        installHandler.recordLayout.updateTimeText(0, 1);
        // The cancelled file is deleted if it exists. audioPath must be non-null, or new File
        // throws NullPointerException.
        File file = new File(audioPath);
        if (file.exists()) {
            file.delete();
        }

        if (installHandler.recordLayout.recordListener != null) {
            installHandler.recordLayout.recordListener.onCancel();
        }
    }


}
