/*
 * Relays local-player events to a SoundEffectAdapter2. Pause, completion and error each clear its
 * playing flag and call notifyDataSetChanged so every row rebinds. Error also shows a failure
 * toast with the sound's formatted title when the sound is non-null. The remaining progress,
 * buffering and song callbacks do nothing.
 */
package com.ximalaya.ting.android.live.common.sound.effect.adapter;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.live.LiveLocalPlayer;

class SoundPlayerCallback implements LiveLocalPlayer.IPlayerCallBack {
    final SoundEffectAdapter2 adapter;

    SoundPlayerCallback(SoundEffectAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPause(BgSound bgSound) {
        this.adapter.playing = false;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayCompletion(BgSound bgSound) {
        this.adapter.playing = false;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayError(BgSound bgSound) {
        this.adapter.playing = false;
        this.adapter.notifyDataSetChanged();
        if (bgSound != null) {
            CustomToast.showFailToast(bgSound.getFormatTitle() + " 播放出错");
        }

    }

    @Override
    public void onPlayStart(BgSound bgSound) {
        // The playing flag is left as it is here, so the rebind reflects whatever state the
        // adapter set before playback began.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSongChanged(BgSound bgSound, BgSound songToPlay) {
    }

    @Override
    public void onPlayProgress(BgSound bgSound, int progress) {
    }

    @Override
    public void onRequestNextSong() {
    }

    @Override
    public void onBufferingStart() {
    }

    @Override
    public void onBufferingStop() {
    }

    @Override
    public void onPlayDurationChanged(BgSound bgSound, long l) {
    }
}
