/*
 * Passes each seek bar position on as the volume, unchanged, first to the room's callback and then
 * to the local player.
 */
package com.ximalaya.ting.android.live.common.music;

import android.widget.SeekBar;

/**
 * 音量控制: the room hears of the new volume, and the local player takes it.
 */
class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    final LiveHostMusicListFragment fragment;

    VolumeChangeListener(LiveHostMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every change, including those set from code, since fromUser is never checked.
        if (fragment.callback != null) {
            fragment.callback.onAuxVolumeChanged(progress);
        }
        if (fragment.player != null) {
            fragment.player.setVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
