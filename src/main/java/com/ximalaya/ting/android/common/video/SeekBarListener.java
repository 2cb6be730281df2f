/*
 * Handles seek bar drags for ConchVideoController, mapping a progress scale of 0 to 1000 onto the
 * player's duration. During a user drag, only the controller's current time label changes.
 * Starting a drag locks progress updates and records the start position. Releasing unlocks
 * progress, records the target and seeks the player. Both tracking callbacks first report a join
 * point to PluginAgent.
 */
package com.ximalaya.ting.android.common.video;

import android.widget.SeekBar;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private static JoinPoint.StaticPart startTrackPoint = null;
    private static JoinPoint.StaticPart stopTrackPoint = null;

    /**
     * Shared with the controller, whose player, seek bar, time view, lock flag and seek positions
     * this listener reads and writes.
     */
    final ConchVideoController controller;

    static {
        initAspectPoints();
    }

    SeekBarListener(ConchVideoController controller) {
        this.controller = controller;
    }

    private static void initAspectPoints() {
        Factory factory = new Factory("ConchVideoController.java", SeekBarListener.class);
        startTrackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartTrackingTouch", "com.ximalaya.ting.android.common.video.ConchVideoController$1", "android.widget.SeekBar", "seekBar", "", "void"), 131);
        stopTrackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStopTrackingTouch", "com.ximalaya.ting.android.common.video.ConchVideoController$1", "android.widget.SeekBar", "seekBar", "", "void"),140);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress updates are ignored; only user drags rewrite the time label.
        if (fromUser) {
            long duration = controller.player != null ? controller.player.getDurationByController() : 0;
            // Example: a duration of 200000 at progress 250 gives 200000 * 250 / 1000 = 50000.
            duration = duration * progress / 1000;

            if (controller.currentTimeView != null) {
                controller.currentTimeView.setText(VideoCommonUtils.formatDuration(duration));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(startTrackPoint, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStartTrack(joinPoint);
        controller.progressLocked = true;
        if (controller.player != null) {
            // Reads the controller's own seek bar, which holds the progress from before the drag
            // moved it.
            controller.seekStartPosition = (int) (controller.seekBar.getProgress() * controller.player.getDurationByController() / 1000);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(stopTrackPoint, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStopTrack(joinPoint);
        controller.progressLocked = false;
        if (controller.player != null) {
            // Example: a duration of 60000 at progress 500 seeks to 60000 * 500 / 1000 = 30000.
            int time = (int) (controller.player.getDurationByController() * seekBar.getProgress() / 1000);
            controller.seekTargetPosition = time;
            controller.player.seekToByController(time);
        }
    }
}
