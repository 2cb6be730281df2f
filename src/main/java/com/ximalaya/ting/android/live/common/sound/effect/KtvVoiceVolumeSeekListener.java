/*
 * Forwards voice volume slider changes from the KTV sound mix dialog to its callback, and tells
 * PluginAgent when a drag starts and stops. It mirrors the music slider listener and differs only
 * in the callback method and in the class named in the join point signatures. The static parts are
 * built once at class load.
 */
package com.ximalaya.ting.android.live.common.sound.effect;

import android.widget.SeekBar;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class KtvVoiceVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private static JoinPoint.StaticPart startTrackingPoint = null;
    private static JoinPoint.StaticPart stopTrackingPoint = null;
    final KtvLiveHostSoundMixConsoleDialogFragment fragment;

    KtvVoiceVolumeSeekListener(KtvLiveHostSoundMixConsoleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The callback is read on each change, so one set after the listener is attached still
        // receives later values; fromUser is not checked.
        if (fragment.callback != null) {
            fragment.callback.onVoiceVolumeChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start and stop reach only tracing, never the volume callback.
        JoinPoint joinPoint = Factory.makeJP(startTrackingPoint, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStartTrack(joinPoint);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(stopTrackingPoint, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStopTrack(joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("KtvLiveHostSoundMixConsoleDialogFragment.java", KtvVoiceVolumeSeekListener.class);
        startTrackingPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStartTrackingTouch", "com.ximalaya.ting.android.live.common.sound.effect.KtvLiveHostSoundMixConsoleDialogFragment$2", "android.widget.SeekBar", "seekBar", "", "void"), 125);
        stopTrackingPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStopTrackingTouch", "com.ximalaya.ting.android.live.common.sound.effect.KtvLiveHostSoundMixConsoleDialogFragment$2", "android.widget.SeekBar", "seekBar", "", "void"), 129);
    }

    static {
        // Runs initJoinPoints once, before any instance can build a join point.
        initJoinPoints();
    }
}
