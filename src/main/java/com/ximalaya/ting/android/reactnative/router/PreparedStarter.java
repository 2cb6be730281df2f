/*
 * Starts the given media player once its asynchronous preparation completes, and prints any
 * failure from start instead of throwing it.
 */
package com.ximalaya.ting.android.reactnative.router;

import com.ximalaya.ting.android.opensdk.player.simplePlayer.base.IMediaPlayer;

class PreparedStarter implements IMediaPlayer.OnPreparedListener {
    final FunctionRouter router;
    final IMediaPlayer player;

    PreparedStarter(FunctionRouter router, IMediaPlayer player) {
        this.router = router;
        this.player = player;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        try {
            player.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
