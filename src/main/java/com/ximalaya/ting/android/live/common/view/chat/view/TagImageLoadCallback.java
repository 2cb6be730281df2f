/*
 * Handles completion of a tag image display. A non-null bitmap is sent to
 * tagsView.loadTagIconAsync with the tag's layout-params height as the target, and the result goes
 * to a TagBitmapDataCallback that caches it under imageUrl. A null bitmap ends the chain with
 * nothing cached.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;

class TagImageLoadCallback implements ImageManager.DisplayCallback {
    final IAnchorLiveMessage message;
    final LinearLayout.LayoutParams params;
    final String imageUrl;
    final LiveChatTagsView tagsView;

    TagImageLoadCallback(
        LiveChatTagsView tagsView,
        IAnchorLiveMessage message,
        LinearLayout.LayoutParams params,
        String st
    ) {
        this.tagsView = tagsView;
        this.message = message;
        this.params = params;
        this.imageUrl = st;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
        if (null != loadedBitmap) {
            tagsView.loadTagIconAsync(message, params.height, loadedBitmap, new TagBitmapDataCallback(this));
        }
    }
}
