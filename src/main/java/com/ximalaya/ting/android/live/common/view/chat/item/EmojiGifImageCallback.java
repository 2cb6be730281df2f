/*
 * Display callback for an emoji row's image load. A null bitmap makes it post DefaultImageRunnable
 * to show the default image. Otherwise, if the view now holds an animated FrameSequenceDrawable,
 * it stores that drawable in ResourcePreloader under the row's key. For random GIFs only, it then
 * passes the drawable to EmojiItemView.handleGifDrawState, which either plays it once or stops it.
 */
package com.ximalaya.ting.android.live.common.view.chat.item;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.live.common.lib.ResourcePreloader;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.chat.entity.MultiTypeChatMsg;

class EmojiGifImageCallback implements ImageManager.DisplayCallback {
    final EmojiItemView itemView;
    /**
     * Key chosen by EmojiItemView.bindGifContent. It is the message's unique id, or the image URL
     * when that id is empty or "0".
     */
    final String url;
    final int position;
    final MultiTypeChatMsg msg;
    final boolean randomGif;

    EmojiGifImageCallback(EmojiItemView emojiItemView, String url, int i, MultiTypeChatMsg multiTypeChatMsg, boolean randomGif) {
        this.itemView = emojiItemView;
        this.url = url;
        this.position = i;
        this.msg = multiTypeChatMsg;
        this.randomGif = randomGif;
    }

    @Override
    public void onCompleteDisplay(String loadedUrl, Bitmap bitmap) {
        if (bitmap == null) {
            ThreadUtil.postToMain(new DefaultImageRunnable(this));
        } else {
            // Reads the view's current drawable rather than the bitmap argument. A static image
            // fails the instanceof test and is left as it is.
            Drawable drawable = this.itemView.contentImage.getDrawable();
            if (drawable instanceof FrameSequenceDrawable) {
                FrameSequenceDrawable frameSequenceDrawable = (FrameSequenceDrawable) drawable;
                frameSequenceDrawable.setHandleSetVisible(false);
                // Caching happens for every animated drawable, random or not, before the
                // random-GIF check.
                ResourcePreloader.getInstance().putDrawable(this.url, drawable);
                LiveHelper.Logger2.log(this.itemView.logTag, "s3 : onCompleteDisplay position = " + this.position + " msg.giftPlayFinished = " + this.msg.giftPlayFinished + " sequenceDrawable.isRunning() = " + frameSequenceDrawable.isRunning() + " FrameSequenceDrawable hashCode = " + drawable.hashCode() + " uniqueId = " + this.msg.mUniqueId);
                if (this.randomGif) {
                    this.itemView.handleGifDrawState(this.msg, frameSequenceDrawable, loadedUrl, this.position);
                }
            }
        }
        if (this.itemView.holder.getAdapter().getItemClickListener() == null) {
        }
    }
}
