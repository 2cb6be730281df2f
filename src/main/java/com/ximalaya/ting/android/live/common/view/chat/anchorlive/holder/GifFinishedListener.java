/*
 * Listens for the end of a random GIF's single play, which EmojiGifViewHolder.startGif starts. On
 * finish it detaches itself from the drawable and sets the message's sent flag. Later binds of
 * that message then stop the GIF on its last frame instead of replaying it.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftEmojiMessage;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class GifFinishedListener implements FrameSequenceDrawable.OnFinishedListener {
    final EmojiGifViewHolder holder;
    final GiftEmojiMessage message;
    final FrameSequenceDrawable drawable;

    GifFinishedListener(EmojiGifViewHolder holder, GiftEmojiMessage messageImpl, FrameSequenceDrawable frameSequenceDrawable) {
        this.holder = holder;
        this.message = messageImpl;
        this.drawable = frameSequenceDrawable;
    }

    @Override
    public void onFinished(FrameSequenceDrawable frameSequenceDrawable) {
        XmLogger2.log("AnchorLiveEmotionViewItem", "showEmoticonGif: onFinished" + this.message.getMsgId());
        // Detaches through the stored drawable, not the callback argument.
        this.drawable.setOnFinishedListener(null);
        this.message.setSent(true);
    }
}
