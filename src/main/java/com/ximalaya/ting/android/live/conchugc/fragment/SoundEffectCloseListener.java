/*
 * Routes the sound-effect view's close button to ConchEntRoomFragment.hideSoundEffect on the
 * stored fragment.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.sound.effect.view.LiveSoundEffectView;

class SoundEffectCloseListener implements LiveSoundEffectView.OnClickCloseButtonListener {
    final ConchEntRoomFragment fragment;

    SoundEffectCloseListener(ConchEntRoomFragment conchEntRoomFragment) {
        fragment = conchEntRoomFragment;
    }

    @Override
    public void onClickCloseButton() {
        fragment.hideSoundEffect();
    }
}
