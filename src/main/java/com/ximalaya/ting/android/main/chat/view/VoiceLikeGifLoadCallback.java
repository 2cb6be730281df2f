/*
 * Receives the loaded GIF for a voice like card. The drawable is saved on the card in every case,
 * and it is placed on progressView and started only while card.animating is true.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.mainchat.R;

class VoiceLikeGifLoadCallback implements GifHelper.LoadCallback {
    final ChatImVoiceLikeCard card;
    VoiceLikeGifLoadCallback(ChatImVoiceLikeCard likeCard) {
        card = likeCard;
    }
    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        // Stored before the check, so the card keeps the latest result, including null.
        card.gifDrawable = drawable;
        // Shown only while the card still wants its animation (playback has not stopped).
        if (drawable != null && card.animating) {
            card.progressView.setImageDrawable(drawable);
            drawable.start();
        }
    }
}
