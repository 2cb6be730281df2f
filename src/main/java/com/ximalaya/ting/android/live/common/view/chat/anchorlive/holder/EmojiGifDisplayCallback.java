/*
 * Handles the end of an emoji image load for EmojiGifViewHolder. A null bitmap posts a reset task
 * to the holder's main handler. An animated FrameSequenceDrawable already on the view is stored in
 * ResourcePreloader under the bind's cache key. For random GIFs it then goes to playGif, which
 * uses the message's sent flag to choose between playing once and freezing on the last frame.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.ResourcePreloader;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.AnchorLiveChatListView;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftEmojiMessage;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class EmojiGifDisplayCallback implements ImageManager.DisplayCallback {
    final EmojiGifViewHolder holder;
    /**
     * The message id as text, or the image URL when the id is empty or "0".
     */
    final String cacheKey;
    final GiftEmojiMessage message;
    final boolean randomGif;
    final int position;

    EmojiGifDisplayCallback(EmojiGifViewHolder holder, String cacheKey, GiftEmojiMessage messageImpl, boolean randomGif, int position) {
        this.holder = holder;
        this.cacheKey = cacheKey;
        this.message = messageImpl;
        this.randomGif = randomGif;
        this.position = position;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        if (bitmap == null) {
            this.holder.mainHandler.post(new EmotionResetRunnable(this));
        } else {
            // Reads the drawable from the view, not the bitmap argument, because only a
            // FrameSequenceDrawable can be stored and animated here.
            Drawable drawable = holder.contentView.getDrawable();
            if (drawable instanceof FrameSequenceDrawable) {
                ResourcePreloader.getInstance().putDrawable(this.cacheKey, drawable);
                FrameSequenceDrawable frameSequenceDrawable = (FrameSequenceDrawable) drawable;
                XmLogger2.log("AnchorLiveEmotionViewItem", "showEmoticonGif: onCompleteDisplay giftPlayFinished? " + this.message.isSent() + ", " + this.message.getMsgId());
                // Only random GIFs get the play-once handling; other animated drawables are stored
                // but not touched further.
                if (this.randomGif) {
                    holder.playGif(this.message, frameSequenceDrawable, url);
                }
            }
        }
        // The position log is written only when the list has an item listener; the cast has no
        // effect on the null check.
        if ((AnchorLiveChatListView.ItemListener) holder.adapter.getListView().getItemListener() == null) {
            return;
        }
        XmLogger2.log("AnchorLiveEmotionViewItem", "showEmoticonGif, onCompleteDisplay, position = " + this.position);
    }
}
