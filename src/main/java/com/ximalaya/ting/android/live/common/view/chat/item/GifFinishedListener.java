/*
 * Finish listener that EmojiItemView.startGifDrawable sets on a one-shot GIF. When playback ends,
 * it logs, removes itself from the drawable and marks the message giftPlayFinished. Later binds
 * then stop the GIF on its last frame instead of playing it again.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;

class GifFinishedListener implements FrameSequenceDrawable.OnFinishedListener {
    final FrameSequenceDrawable drawable;
    final MultiTypeChatMsg msg;
    final int position;
    final EmojiItemView itemView;

    GifFinishedListener(EmojiItemView emojiItemView, int i, FrameSequenceDrawable frameSequenceDrawable, MultiTypeChatMsg multiTypeChatMsg) {
        this.itemView = emojiItemView;
        this.position = i;
        this.drawable = frameSequenceDrawable;
        this.msg = multiTypeChatMsg;
    }

    @Override
    public void onFinished(FrameSequenceDrawable frameSequenceDrawable) {
        LiveHelper.Logger2.log(this.itemView.logTag, "s7 showEmoticonGif: onFinished pos = " + this.position + " FrameSequenceDrawable hashCode = " + this.drawable.hashCode() + " uniqueId = " + this.msg.mUniqueId);
        // Clearing the listener means the drawable no longer holds this listener or the message it
        // refers to.
        this.drawable.setOnFinishedListener(null);
        this.msg.giftPlayFinished = true;
    }
}
