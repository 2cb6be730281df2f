/*
 * Once the shared PieceCachePlayer player is prepared, starts it and pauses the app's main player,
 * so only one plays.
 */
package com.ximalaya.ting.android.host.manager.play;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.player.XMediaPlayer;
import com.ximalaya.ting.android.player.XMediaplayerImpl;

final class PlayerPreparedListener implements XMediaPlayer.OnPreparedListener{

    final String url;
    final Context context;

    PlayerPreparedListener(String url,Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onPrepared(XMediaplayerImpl mp) {
        // The URL is recorded as playing even when the shared player is already null and nothing
        // gets started.
        PieceCachePlayer.setPlayingUrl(url);
        if (PieceCachePlayer.mediaPlayer != null) {
            PieceCachePlayer.mediaPlayer.start();
            XmPlayerManager.getInstance(context).pause();
        }
    }
}
