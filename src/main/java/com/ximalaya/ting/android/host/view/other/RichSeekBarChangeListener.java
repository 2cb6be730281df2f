/*
 * Forwards a RichSeekBar's inner seek-bar events to the listener set on that bar, keeps its thumb
 * in step, and reports start and stop of tracking to PluginAgent. A progress change goes to the
 * external listener first and then moves the thumb. A start of tracking is forwarded only when the
 * parent is not delaying the press. A stop of tracking re-applies the current progress before the
 * listener is told.
 */
package com.ximalaya.ting.android.host.view.other;

import android.widget.SeekBar;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RichSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * One descriptor per traced callback, built once at class load; onProgressChanged is not
     * traced.
     */
    private static JoinPoint.StaticPart startTrackingPart = null;
    private static JoinPoint.StaticPart stopTrackingPart = null;

    final RichSeekBar richSeekBar;

    static {
        initStaticParts();
    }

    RichSeekBarChangeListener(RichSeekBar richSeekBar) {
        this.richSeekBar = richSeekBar;
    }

    // Join point descriptors for the trace aspect
    private static void initStaticParts() {
        Factory factory = new Factory("RichSeekBar.java", RichSeekBarChangeListener.class);
        startTrackingPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartTrackingTouch", "com.ximalaya.ting.android.host.view.other.RichSeekBar$1",
                "android.widget.SeekBar", "seekBar", "", "void"), 99);
        stopTrackingPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStopTrackingTouch", "com.ximalaya.ting.android.host.view.other.RichSeekBar$1",
                "android.widget.SeekBar", "seekBar", "", "void"), 108);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (richSeekBar.seekBarChangeListener != null)
            richSeekBar.seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
        // The thumb is synced even when no external listener is set.
        richSeekBar.syncThumbToProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        JoinPoint point = Factory.makeJP(startTrackingPart, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStartTrack(point);
        // While isParentDelayingPress is true the external listener misses this start event,
        // although the trace call above still fires.
        if (!richSeekBar.isParentDelayingPress() && richSeekBar.seekBarChangeListener != null)
            richSeekBar.seekBarChangeListener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JoinPoint point = Factory.makeJP(stopTrackingPart, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStopTrack(point);
        // The current progress is set again before the external listener hears of the stop.
        richSeekBar.setProgress(richSeekBar.getProgress());
        if (richSeekBar.seekBarChangeListener != null)
            richSeekBar.seekBarChangeListener.onStopTrackingTouch(seekBar);
    }
}
