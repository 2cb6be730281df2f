/*
 * Applies a finished avatar load to a card's background. When the holder still shows the same
 * card, it shows a blurred copy of the loaded bitmap, or a blurred bitmap still held in the
 * adapter's cache. When no bitmap came back, it falls back to the adapter's default avatar.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.Blur;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.LikeCard;

import java.lang.ref.WeakReference;

class AvatarDisplayCallback implements ImageManager.DisplayCallback {

    final VoiceLikeAdapter adapter;
    final VoiceLikeAdapter.VoiceLikeViewHolder holder;
    final LikeCard card;

    AvatarDisplayCallback(
            VoiceLikeAdapter adapter, VoiceLikeAdapter.VoiceLikeViewHolder holder, LikeCard card
    ) {
        this.adapter = adapter;
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // bindAvatar tags the background with its card. If the holder has since been recycled for
        // another card, this identity check fails and the late result is dropped.
        Object cardInHolder = holder.backgroundImage.getTag(R.id.framework_view_holder_data);
        if (cardInHolder != card) {
            return;
        }
        WeakReference<Bitmap> bitmapReference = adapter.bitmapCache.get(card.avatar);
        if (bitmapReference == null || bitmapReference.get() == null) {
            if (bitmap != null) {
                Bitmap blurredBitmap = Blur.fastBlur(adapter.mContext, bitmap, 70, 30, null);
                holder.backgroundImage.setImageBitmap(blurredBitmap);
                adapter.bitmapCache.put(url, new WeakReference<>(blurredBitmap));
            } else {
                adapter.loadDefaultAvatar(holder, card);
            }
        } else {
            holder.backgroundImage.setImageBitmap(bitmapReference.get());
        }
    }
}
