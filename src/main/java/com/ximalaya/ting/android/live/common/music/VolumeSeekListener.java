/*
 * Forwards seek bar moves on the music page to the page's callback and, once a player exists, to
 * the player's volume. Touch start and stop are only reported to PluginAgent as join points. It
 * reads callback and bgmPlayer from the page on each call, so it follows later changes to either.
 */
package com.ximalaya.ting.android.live.common.music;

import android.widget.SeekBar;

import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 音量控制
 */

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LiveBgMusicListFragment fragment;

    VolumeSeekListener(LiveBgMusicListFragment liveBgMusicListFragment) {
        fragment = liveBgMusicListFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.callback != null) {
            fragment.callback.onAuxVolumeChanged(progress);
        }
        // The first call comes from initUi's default volume, before loadData fetches the player.
        if (fragment.bgmPlayer != null) {
            fragment.bgmPlayer.setVolume(progress);
        }
    }

    /**
     * Built once in the static block, then combined with the seek bar into a join point on each
     * touch start.
     */
    private static JoinPoint.StaticPart startTrackPoint;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(startTrackPoint, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStartTrack(joinPoint);
    }

    /**
     * Built in the same static block, then combined into a join point on each touch end.
     */
    private static JoinPoint.StaticPart stopTrackPoint;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        JoinPoint joinPoint = Factory.makeJP(stopTrackPoint, this, this, seekBar);
        PluginAgent.aspectOf().seekBarStopTrack(joinPoint);
    }

    static {
        Factory factory = new Factory("LiveBgMusicListFragment.java", VolumeSeekListener.class);
        startTrackPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onStartTrackingTouch", "com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment$2", "android.widget.SeekBar", "seekBar", "", "void"), 171);
        stopTrackPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onStopTrackingTouch", "com.ximalaya.ting.android.live.common.music.LiveBgMusicListFragment$2", "android.widget.SeekBar", "seekBar", "", "void"), 176);
    }
}
