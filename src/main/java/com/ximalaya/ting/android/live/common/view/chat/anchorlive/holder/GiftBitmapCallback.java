/*
 * Replaces the placeholder gift icon in a labeled gift line once the gift bitmap downloads.
 * renderLabeledGift builds the text, puts a default icon span over two characters at position, and
 * passes that same SpannableString here. The new span covers the same range, and the text is set
 * again.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.GiftMessage;
import com.ximalaya.ting.android.live.common.view.chat.tag.CenteredImageSpan;

class GiftBitmapCallback implements ImageManager.DisplayCallback {
    final GiftViewHolder holder;
    final GiftMessage message;
    final SpannableString text;
    final int position;

    GiftBitmapCallback(GiftViewHolder holder, GiftMessage messageImpl, SpannableString spannableString, int i) {
        this.holder = holder;
        this.message = messageImpl;
        this.text = spannableString;
        this.position = i;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // The holder may have been rebound to another message during the download. Comparing by
        // identity drops the result then, and also when the holder has no message.
        if (this.holder.isStale(this.message)) {
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Uses the same 15 dp size as the placeholder, so the line keeps its layout.
        this.holder.setDrawableSize(bitmapDrawable, this.holder.getIconSize());
        holder.applySpan(this.holder.giftTextView, this.text, new CenteredImageSpan(bitmapDrawable), this.position, this.position + 2);
    }
}
