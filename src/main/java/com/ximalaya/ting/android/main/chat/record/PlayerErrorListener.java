/*
 * Routes MediaPlayer errors to RecordPlayer's listeners: an extra code of MEDIA_ERROR_UNSUPPORTED
 * becomes onUnSupport, and any other error becomes onError(what, extra).
 */
package com.ximalaya.ting.android.main.chat.record;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.host.manager.chat.IChatM4aPlayerAction;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final RecordPlayer player;

    PlayerErrorListener(RecordPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer m, int what, int extra) {
        // The branch tests extra, not what.
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
            if (player.listeners!=null) {
                for (IChatM4aPlayerAction.PlayListener listener : player.listeners) {
                    listener.onUnSupport();
                }
            }
        } else {
            if (player.listeners!=null) {
                for (IChatM4aPlayerAction.PlayListener listener : player.listeners) {
                    listener.onError(what, extra);
                }
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

}
