/*
 * Drives press-to-talk voice recording on the talk fragment. pressTalk shows the record overlay
 * sized to the keyboard's bottom layout. It then starts recording into a new random .m4a file
 * under the record directory when pendingFlag is set, and asks for permission otherwise. looseTalk
 * hides the overlay and, only while recording, finishes the recording if the release point is
 * inside the record button and cancels it otherwise.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.chat.config.ChatRecordConfig;
import com.ximalaya.ting.android.main.chat.view.NewChatKeyboardLayout;

import java.io.File;
import java.util.UUID;

class TalkRecordListener implements NewChatKeyboardLayout.ITalkListener {
    final TalkViewFragment fragment;

    TalkRecordListener(TalkViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void looseTalk(float x, float y) {
        fragment.recordBgView.setVisibility(View.GONE);
        fragment.scrollToBottom = true;
        // The overlay and scroll flag are reset above even when no recording is running, so a
        // release after a refused permission still clears the UI.
        if (!fragment.recording) return;
        fragment.recording = false;
        // Coordinates are relative to the record button. On a 100×60 button, releasing at (10, 20)
        // finishes, while (10, -5), dragged above it, cancels.
        if ((x >= 0.0F) && (x <= this.fragment.keyboardLayout.getRecordIvWidth()) && (y >= 0.0F) && (y <= this.fragment.keyboardLayout.getRecordIvHeight())) {
            fragment.recorder.finish();
        } else {
            fragment.recorder.cancel();
        }
        // Re-enables sliding, which pressTalk disabled when recording started.
        this.fragment.setSlideAble(true);
    }

    @Override
    public void pressTalk() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.recordBgView.getLayoutParams();
        params.height = fragment.keyboardLayout.getBottomLayoutY();
        fragment.recordBgView.setLayoutParams(params);
        fragment.recordBgView.setVisibility(View.VISIBLE);
        XMTraceEvents.trackEvent(6019, "chatDialogBox", "", "button", "pressToTalk");

        fragment.scrollToBottom = false;
        // Without pendingFlag no recording starts; the permission request runs instead, and the
        // user must press again.
        if (this.fragment.pendingFlag) {
            this.fragment.setSlideAble(false);
            this.fragment.recorder.start8(ChatRecordConfig.recordDir + File.separator + UUID.randomUUID().toString() + ".m4a");
        } else {
            this.fragment.checkPermission(new PermissionMap(this), new PermissionCallback(this));
        }
    }

    @Override public void moveTalk(float x, float y) {
    }
}
