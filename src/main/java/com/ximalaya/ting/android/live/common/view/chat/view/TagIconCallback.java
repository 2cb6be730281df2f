/*
 * Finishes the exclusive host icon download started by LiveChatTagsView: a bitmap is stored in
 * BitmapCache and a null result is only logged, and no view is updated here.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCache;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class TagIconCallback implements ImageManager.DisplayCallback {

    final LiveChatTagsView tagsView;
    final String iconUrl;

    TagIconCallback(LiveChatTagsView view, String iconUrl) {
        this.tagsView = view;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedBitmap) {
        if (null == loadedBitmap) {
            XmLogger2.error("独家主播", "bitmap is null!");
        } else {
            // Keyed by the URL given at construction, which is the same key renderExclusiveTag
            // reads.
            BitmapCache.putBitmap(iconUrl, loadedBitmap);
        }
    }
}
