/*
 * Pauses the owning music list when audio focus is lost, either for good or for a while. A
 * transient loss that allows ducking, and any focus gain, leave the music playing.
 */
package com.ximalaya.ting.android.live.common.music;

import android.media.AudioManager;

/**
 * Losing audio focus pauses the music of whichever list fragment made this listener.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Each constructor sets only one of these fields and leaves the other null, so the null checks
     * below reach only the fragment that made the listener.
     */
    private LiveHostMusicListFragment hostFragment;
    private LiveBgMusicListFragment bgFragment;

    AudioFocusListener(LiveHostMusicListFragment fragment) {
        this.hostFragment = fragment;
    }

    AudioFocusListener(LiveBgMusicListFragment fragment) {
        this.bgFragment = fragment;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and the gain codes all stop here.
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            return;
        }
        if (hostFragment != null) {
            hostFragment.pausePlayer();
        }
        if (bgFragment != null) {
            bgFragment.pausePlayer();
        }
    }
}
