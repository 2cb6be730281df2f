/*
 * Swaps the default gift icon in a plain gift line for the downloaded gift bitmap. renderPlainGift
 * puts a placeholder span over two of the spaces after the text and passes that SpannableString
 * and start index here. On completion a new image span covers the same two characters, and the
 * text is set again.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftMessage;
import com.ximalaya.ting.android.live.common.view.chat.tag.CenteredImageSpan;

class GiftDownloadCallback implements ImageManager.DisplayCallback {
    final GiftViewHolder holder;
    final GiftMessage message;
    final SpannableString text;
    final int position;

    GiftDownloadCallback(GiftViewHolder holder, GiftMessage messageImpl, SpannableString spannableString, int i) {
        this.holder = holder;
        this.message = messageImpl;
        this.text = spannableString;
        this.position = i;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // Drops the result when the holder is now bound to a different message or to none, for
        // example when the row was rebound before the download ended.
        if (this.holder.isStale(this.message)) {
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Uses the 15 dp size from getIconSize, matching the placeholder.
        this.holder.setDrawableSize(bitmapDrawable, this.holder.getIconSize());
        this.holder.applySpan(this.holder.giftTextView, this.text, new CenteredImageSpan(bitmapDrawable), this.position, this.position + 2);
    }
}
