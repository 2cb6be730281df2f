/*
 * Keeps the progress bar, the current-time label and the player in step while the user drags. Any
 * progress change, whether from the user or from the refresh handler, rewrites the time label.
 * Touching the thumb stops the refresh ticks so they do not move it under the finger. Releasing it
 * seeks the player and restarts the ticks if playback was started. The start and stop of tracking
 * are also reported to PluginAgent.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.widget.SeekBar;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 进度拖动监听
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    // AspectJ 埋点用的静态连接点
    private static JoinPoint.StaticPart startTrackStaticPart = null;
    private static JoinPoint.StaticPart stopTrackStaticPart = null;

    final MyVideoView videoView;

    static {
        initStaticParts();
    }

    ProgressSeekListener(MyVideoView videoView) {
        super();
        this.videoView = videoView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyVideoView.java", ProgressSeekListener.class);
        startTrackStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartTrackingTouch", "com.galnevex.kshdebug.ui.widget.videoview.MyVideoView$5",
                        "android.widget.SeekBar", "seekBar", "", "void"), 218);
        stopTrackStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch", "com.galnevex.kshdebug.ui.widget.videoview.MyVideoView$5",
                        "android.widget.SeekBar", "seekBar", "", "void"), 223);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so the label follows the bar for both drags and code updates.
        videoView.setTimeTextView(videoView.currentTimeView, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(startTrackStaticPart, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStartTrack(joinPoint);
        // Stops the tick so that setProgress from the handler cannot fight the drag.
        videoView.handler.removeMessages(1);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(stopTrackStaticPart, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStopTrack(joinPoint);
        if (videoView.translationDistance != 0) {
            videoView.handler.sendEmptyMessage(1);
        }
        // Progress is in milliseconds, because ProgressUpdateHandler fills the bar from
        // getCurrentPosition, so it goes to seekTo unchanged.
        videoView.player.seekTo(seekBar.getProgress());
    }
}
