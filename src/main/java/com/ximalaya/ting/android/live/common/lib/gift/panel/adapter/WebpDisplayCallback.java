/*
 * Runs after ImageManager finishes displaying a gift's cover. It reapplies the gift's selection
 * state to the holder with the adapter's sendType. Then, if the cover view now holds a
 * FrameSequenceDrawable, it stores that drawable in DrawableCache under the gift's webpCoverPath.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.utils.DrawableCache;

class WebpDisplayCallback implements ImageManager.DisplayCallback {
    final GiftDataAdapter adapter;
    final GiftDataAdapter.GiftViewHolder holder;
    final GiftInfoCombine.GiftInfo info;

    WebpDisplayCallback(GiftDataAdapter giftDataAdapter, GiftDataAdapter.GiftViewHolder holder, GiftInfoCombine.GiftInfo info) {
        this.adapter = giftDataAdapter;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        this.holder.setSelected(this.info.isSelected(), this.adapter.sendType);
        Drawable drawable = this.holder.coverView.getDrawable();
        // Only frame-sequence drawables are cached; a plain bitmap drawable is not stored.
        if (drawable instanceof FrameSequenceDrawable) {
            DrawableCache.put(this.info.webpCoverPath, drawable);
        }
    }
}
