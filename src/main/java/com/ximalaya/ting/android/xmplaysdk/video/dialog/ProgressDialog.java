/*
 * Keeps the drag target and the total length, and rewrites the text as "target / total" whenever
 * either changes. The text is formatted by OrientationUtil.formatTime.
 */
package com.ximalaya.ting.android.xmplaysdk.video.dialog;

import android.content.Context;

import com.ximalaya.ting.android.xmplaysdk.video.util.OrientationUtil;

/**
 * Shows the seek target and the duration while the progress is dragged.
 */
public class ProgressDialog extends IndicatorPopup {
    private long position;
    private long duration;
    private boolean landscape;

    public ProgressDialog(Context context, long position, long duration) {
        super(context);
        this.position = position;
        this.duration = duration;
        updateText();
    }

    /**
     * Landscape only raises the text size, to 20 from the default 16.
     */
    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        textView.setTextSize(landscape ? 20 : 16);
    }

    public void setPosition(long position) {
        this.position = position;
        updateText();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        updateText();
    }

    private void updateText() {
        // The target is capped at the duration only when the duration is known (above 0), and it
        // is never shown below 0. For example, 95000 against 90000 shows "01:30 / 01:30", and
        // -2000 shows "00:00".
        long clamped = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        textView.setText(OrientationUtil.formatTime(clamped) + " / " + OrientationUtil.formatTime(duration));
    }
}
