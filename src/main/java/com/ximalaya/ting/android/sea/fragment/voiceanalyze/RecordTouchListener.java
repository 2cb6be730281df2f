/*
 * Drives press-to-record on the record button. Without permission, a press only starts the
 * permission check, and EnableRecordRunnable sets the fragment's flag once permission is granted.
 * With permission, a press starts recording and the progress view. Any other action stops a
 * recording that has not yet completed.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import android.view.MotionEvent;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

class RecordTouchListener implements View.OnTouchListener {
    final VoiceRecordFragment fragment;

    RecordTouchListener(VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event == null) {
            return false;
        }

        // The first press only requests permission, so the user has to press again after granting
        // it before recording starts.
        if (!fragment.hasRecordPermission) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                fragment.presenter.checkPermissionThenRun(new EnableRecordRunnable(this));
            }

            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.presenter.startRecord();
            fragment.progressView.startProgress();
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, new View[]{fragment.progressTimeText});
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, new View[]{fragment.toastText});
        } else {
            if (!fragment.presenter.isRecordCompleted()) {
                fragment.presenter.stopRecording();
                fragment.progressView.resetProgress();
            }
        }

        // Returning false leaves the event unconsumed in both branches.
        return false;
    }
}
