/*
 * Reacts to the end of a wealth-level tag image load for one chat message and resizes the tag's
 * image view to match the bitmap. A null bitmap is logged and ignored. A result for a message that
 * tagsView reports as stale is dropped, so the view is not touched. A bitmap with positive size
 * sets the view width from its aspect ratio and is cached under the URL given at construction;
 * otherwise the width falls back to wrap-content.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;
import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.IAnchorLiveMessage;
import com.ximalaya.ting.android.xmutil.Logger;

class ChatTagImageCallback implements ImageManager.DisplayCallback {
    final LiveChatTagsView tagsView;
    final IAnchorLiveMessage message;
    final String imageUrl;

    ChatTagImageCallback(LiveChatTagsView tagsView, IAnchorLiveMessage message, String st) {
        this.tagsView = tagsView;
        this.message = message;
        this.imageUrl = st;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
        LinearLayout.LayoutParams lp;
        if (null == loadedBitmap) {
            Logger.log("LiveChatTagsView", "bitmap is null!");
            return;
        }
        if (tagsView.isTagStale(message)) {
            return;
        }
        lp = (LinearLayout.LayoutParams) tagsView.wealthLevelView.getLayoutParams();
        // For example, a tagHeight of 16 and a 60×20 bitmap give a width of 48; the 1.0F makes the
        // division floating point before the cast truncates.
        if (loadedBitmap.getWidth() > 0 && loadedBitmap.getHeight() > 0) {
            // scale the width to the fixed tag height, keeping the aspect ratio
            lp.width = (int) (LiveChatTagsView.tagHeight * loadedBitmap.getWidth() * 1.0F / loadedBitmap.getHeight());
            // The cache key is the imageUrl from the constructor, not the url argument of this
            // callback.
            BitmapCache.putBitmap(imageUrl, loadedBitmap);
        } else {
            lp.width = -2;
        }
        tagsView.wealthLevelView.setLayoutParams(lp);
    }
}
