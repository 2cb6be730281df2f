/*
 * Plays the row's sound when its title is tapped; a tap that OneClickHelper rejects does nothing.
 */
package com.ximalaya.ting.android.live.common.music;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.model.live.BgSound;

/**
 * A tap on a row's title plays that sound.
 */
class TitleClickListener implements View.OnClickListener {
    final LiveHostMusicListFragment.MusicAdapter adapter;
    /**
     * The sound bound to the row when the listener was made; this same object is passed to
     * playSound.
     */
    final BgSound sound;

    TitleClickListener(LiveHostMusicListFragment.MusicAdapter adapter, BgSound sound) {
        this.adapter = adapter;
        this.sound = sound;
    }

    @Override
    public void onClick(View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        adapter.getFragment().playSound(sound);
    }
}
