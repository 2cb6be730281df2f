/*
 * Reacts to background music player events by updating LiveBgMusicListFragment's play button, its
 * playing flag and its list adapter. Start and pause swap the play button image and redraw the
 * list, and an error only redraws it. The end of a track picks what plays next from the fragment's
 * repeat flag and the adapter's current, next and first sounds. The other events are only logged.
 */
package com.ximalaya.ting.android.live.common.music;

import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.liveav.lib.audio.IXmLiveBGMPlayer;

class BgMusicPlayerCallback implements IXmLiveBGMPlayer.IBGMPlayerCallback {
    /**
     * Fragment whose play button, adapter, playing flag and repeat flag these callbacks read or
     * change; start and pause use playButton without a null check, so it must exist before the
     * player starts.
     */
    final LiveBgMusicListFragment fragment;

    BgMusicPlayerCallback(LiveBgMusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStart() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonPlayStart");
        fragment.playButton.setImageResource(R.drawable.live_btn_host_music_suspend);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayStop() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonPlayStop");
    }

    @Override
    public void onPlayPause() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonPlayPause");
        fragment.playButton.setImageResource(R.drawable.live_btn_host_music_play);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayResume() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonPlayResume");
    }

    @Override
    public void onSeekComplete(int seekTo, long duration) {

    }

    @Override
    public void onBufferBegin() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonBufferBegin");
    }

    @Override
    public void onBufferEnd() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonBufferEnd");
    }

    @Override
    public void onAudioBegin() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonAudioBegin");
    }

    @Override
    public void onPlayError(int errorCode) {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonPlayError");
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProcessInterval(long current) {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonProcessInterval：" + current);
    }

    @Override
    public void onPlayEnd() {
        LiveHelper.Logger2.log("LiveHostMusicListFragmentonPlayEnd");
        // The flag is cleared before the next sound is chosen, so any replay below starts from a
        // stopped state.
        fragment.playing = false;
        // With repeat on, the same sound plays again, or the first sound if none is marked as
        // playing; in a list of three, the second sound ending starts the second sound again.
        if (fragment.adapter != null && fragment.repeat) {
            if (fragment.adapter.getPlayingSound() != null) {
                fragment.playSound(fragment.adapter.getPlayingSound());
            } else {
                fragment.playSound(fragment.adapter.getFirstSound());
            }
        } else if (fragment.adapter != null) {
            if (fragment.adapter.getPlayingSound() != null) {
                BgSound nextBgSound = fragment.adapter.getNextSound(fragment.adapter.getPlayingSound().id);
                if (nextBgSound != null) {
                    fragment.playNext();
                } else {
                    fragment.playSound(fragment.adapter.getFirstSound());
                }
            }
        }
        // Redrawn after every branch so the row indicators follow whichever sound is now playing.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
