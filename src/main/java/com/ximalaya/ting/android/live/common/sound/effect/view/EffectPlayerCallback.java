/*
 * Player callback that LiveSoundEffectView.playSound registers when it acquires a player. Only the
 * start and error events do anything: a start launches the tile progress animation for the view's
 * selectedSound, and an error shows a failure toast with that sound's title.
 */
package com.ximalaya.ting.android.live.common.sound.effect.view;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.liveav.lib.impl.zego.effect.ISoundEffectPlayerCallback;

class EffectPlayerCallback implements ISoundEffectPlayerCallback {
    final LiveSoundEffectView owner;

    EffectPlayerCallback(LiveSoundEffectView view) {this.owner = view;}

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayStart() {
        this.owner.startProgressAnimation(owner.selectedSound);
    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onBufferBegin() {

    }

    @Override
    public void onAudioBegin() {

    }

    @Override
    public void onProcessInterval(long l) {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onPlayError(int i) {
        // selectedSound stays null until playSound first gets a non-null sound, so no toast is
        // shown before then.
        if (owner.selectedSound != null) {
            CustomToast.showFailToast(owner.selectedSound.getFormatTitle() + " 播放出错");
        }
    }

    @Override
    public void onSeekComplete(int i, long l) {

    }
}
