/*
 * Turns a MediaPlayer error into failure reports on the owning MP4 gift view: the frame callback
 * gets code 0, and the process callback, if its reference still holds one, gets onFail(null).
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.mp4;

import android.media.MediaPlayer;

import com.ximalaya.ting.android.live.common.lib.gift.anim.ISuperGiftView;

class Mp4ErrorListener implements MediaPlayer.OnErrorListener {

    final Mp4GiftView giftView;

    Mp4ErrorListener(Mp4GiftView view) {
        this.giftView = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.giftView.frameCallback != null) {
            this.giftView.frameCallback.onError(0, "MediaPlayer onError!");
        }
        if (this.giftView.processCallbackRef != null && this.giftView.processCallbackRef.get() != null) {
            this.giftView.processCallbackRef.get().onFail(null);
        }
        // Returning false tells MediaPlayer the error was not handled, so its completion listener
        // is called next.
        return false;
    }
}
