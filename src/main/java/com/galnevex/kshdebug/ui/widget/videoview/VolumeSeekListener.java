/*
 * Links the volume seek bar to the music stream: each progress change sets the stream volume to
 * the bar's value. The start and end of a drag are only reported to PluginAgent, through join
 * points built from static parts prepared once at class load.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 声音拖动监听.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    // AspectJ 埋点用的静态连接点
    private static JoinPoint.StaticPart startTrackStaticPart = null;
    private static JoinPoint.StaticPart stopTrackStaticPart = null;

    final MyVideoView videoView;

    static {
        // Runs at class load, so both static parts exist before any callback builds a join point.
        initStaticParts();
    }

    VolumeSeekListener(MyVideoView videoView) {
        super();
        this.videoView = videoView;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("MyVideoView.java", VolumeSeekListener.class);
        startTrackStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartTrackingTouch", "com.galnevex.kshdebug.ui.widget.videoview.MyVideoView$4",
                        "android.widget.SeekBar", "seekBar", "", "void"), 201);
        stopTrackStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch", "com.galnevex.kshdebug.ui.widget.videoview.MyVideoView$4",
                        "android.widget.SeekBar", "seekBar", "", "void"), 205);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so setting the bar from code also writes the volume. Progress is
        // used directly as a stream volume index, so the bar range has to match the stream's
        // range. Flags 0 means no system volume panel appears.
        videoView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(startTrackStaticPart, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStartTrack(joinPoint);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(stopTrackStaticPart, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStopTrack(joinPoint);
    }
}
