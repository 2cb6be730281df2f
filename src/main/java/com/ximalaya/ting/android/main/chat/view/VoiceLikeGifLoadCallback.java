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
        // The drawable is stored even when it is not shown, so the card keeps the latest load
        // result.
        card.gifDrawable = drawable;
        if(drawable != null) {
            // Only show the gif if the card still holds the same data
            if (card.getTag(R.id.framework_view_holder_data) == card.RIGHT_TITLE_ACTION_KEY && card.attached) {
                card.gifView.setImageDrawable(drawable);
                drawable.start();
            }
        }
    }
}
