/*
 * Starts playback when the media player reports it is prepared. It starts the player given at
 * construction, not the mp argument passed to onPrepared.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.IMediaPlayer;

class SimplePlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    final IMediaPlayer player;
    final SimplePlayerModule simplePlayerModule;

    SimplePlayerPreparedListener(SimplePlayerModule module, IMediaPlayer player) {
        this.simplePlayerModule = module;
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        player.start();
    }
}
