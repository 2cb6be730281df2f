/*
 * While the user drags, the controller's seeking flag is set, which stops the handler's one-second
 * progress loop from rescheduling. Each user move shows a preview; letting go clears the flag and
 * seeks.
 */
package com.ximalaya.ting.android.video.dub;

import android.widget.SeekBar;

/**
 * Dragging the seek bar previews the time; letting go seeks there. The bar runs 0 to its max over
 * the duration.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final DubVideoController controller;

    SeekBarListener(DubVideoController controller) {
        this.controller = controller;
    }

    private long positionOf(SeekBar seekBar) {
        if (controller.mediaPlayer == null || seekBar.getMax() <= 0) {
            return 0;
        }
        // Scales the bar position onto the duration. For example, max 1000, progress 250 and
        // duration 200,000 give 50,000. Returns 0 when there is no player or the max is zero.
        return controller.mediaPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            controller.showSeekPreview(positionOf(seekBar));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        controller.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controller.seeking = false;
        // The long position is narrowed to int for seekToPosition.
        controller.seekToPosition((int) positionOf(seekBar));
    }
}
