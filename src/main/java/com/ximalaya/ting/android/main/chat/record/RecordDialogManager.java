/*
 * Keeps at most one RecordDialog view in the given parent and passes recording UI changes on to
 * it. Call showDialog first, because the other methods do nothing while no dialog exists.
 * removeDialog detaches the view and drops it, so the next showDialog builds a new one.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class RecordDialogManager {
    private Context context;
    private ViewGroup parent;
    /**
     * Null until showDialog runs. Only removeDialog sets it back to null, and only when parent is
     * non-null.
     */
    private RecordDialog dialog;

    public RecordDialogManager(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }

    public void removeDialog() {
        if (dialog != null && parent != null) {
            parent.removeView(dialog);
            dialog = null;
        }
    }

    public void showRecordingState() {
        if (dialog != null) {
            dialog.startDrawing();
        }
    }

    public void showCancelState() {
        if (dialog != null) {
            dialog.clearCanvas();
        }
    }

    public void showVolumeLevelOne() {
        if (dialog != null) {
            dialog.setAmplitude(1);
        }
    }

    /**
     * The dialog is created before parent is checked. If parent is null, or is neither a
     * RelativeLayout nor a FrameLayout, the field keeps a view that is never added and never gets
     * an amplitude.
     */
    public void showDialog() {
        if (dialog != null) {
            removeDialog();
        }
        dialog = new RecordDialog(context);
        if (parent == null) return;
        if (parent instanceof RelativeLayout) {
            // Both layout branches give the same 120 dp square, centred in the parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                BaseUtil.dp2px(context, 120f), BaseUtil.dp2px(context, 120f)
            );
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            parent.addView(dialog, lp);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                BaseUtil.dp2px(context, 120f), BaseUtil.dp2px(context, 120f)
            );
            lp.gravity = Gravity.CENTER;
            parent.addView(dialog, lp);
        } else {
            XmLogger2.log("RecordDialogManager", "parent should be RelativeLayout or FrameLayout");
            return;
        }

        dialog.setAmplitude(1);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.stopDrawing();
        }
    }

    /**
     * amp is passed on as it is. The annotation states 1 to 36, but nothing here limits the value.
     */
    public void setVolumeLevel(@IntRange(from = 1, to = 36) int amp) {
        if (dialog != null) {
            dialog.setAmplitude(amp);
        }
    }

    /**
     * For example, 45000 ms left gives (60000 - 45000) / 1000 = 15, which goes to setVolume rather
     * than setAmplitude.
     */
    public void updateCountdown(long millisUntilFinished) {
        if (dialog != null) {
            // elapsed seconds of a 60 s recording
            dialog.setVolume((int) (60000L - millisUntilFinished) / 1000);
        }
    }
}
