/*
 * Relays the local player's events to the host music list fragment. Start and pause swap the play
 * button's icon, and start, pause, error and song changes redraw the list. A completed sound goes
 * to onSoundChanged, and a request for the next song calls playNext. Progress and duration updates
 * are ignored.
 */
package com.ximalaya.ting.android.live.common.music;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

/**
 * Keeps the play button and the list in step with the local player, and moves on when a sound
 * ends.
 */
class PlayerCallback implements LiveLocalPlayer.IPlayerCallBack {
    final LiveHostMusicListFragment fragment;

    PlayerCallback(LiveHostMusicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Redraws every row so the playing row's mark stays current; nothing happens while the
     * fragment has no adapter.
     */
    private void refreshList() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayProgress(BgSound song, int percent) {
    }

    @Override
    public void onPlayStart(BgSound song) {
        // While a sound plays, the button shows the suspend icon; onPause below puts the play icon
        // back.
        if (fragment.playButton != null) {
            fragment.playButton.setImageResource(R.drawable.live_btn_host_music_suspend);
        }
        refreshList();
    }

    @Override
    public void onPlayError(BgSound song) {
        LiveHelper.Logger2.log(fragment.tag + " onPlayError " + song);
        refreshList();
    }

    @Override
    public void onPlayDurationChanged(BgSound song, long seconds) {
    }

    @Override
    public void onPause(BgSound song) {
        if (fragment.playButton != null) {
            fragment.playButton.setImageResource(R.drawable.live_btn_host_music_play);
        }
        refreshList();
    }

    @Override
    public void onSongChanged(BgSound from, BgSound to) {
        refreshList();
    }

    @Override
    public void onPlayCompletion(BgSound song) {
        // Completion goes to onSoundChanged, not to playNext as onRequestNextSong does.
        fragment.onSoundChanged(song);
    }

    @Override
    public void onRequestNextSong() {
        fragment.playNext();
    }

    @Override
    public void onBufferingStart() {
        LiveHelper.Logger2.log(fragment.tag + " onBufferingStart");
    }

    @Override
    public void onBufferingStop() {
        LiveHelper.Logger2.log(fragment.tag + " onBufferingStop");
    }
}
