/*
 * Receives the downloaded share picture and shares it from the current top activity under the
 * weixinGroup source; the ShareDialogCallback that started the download is kept as owner.
 */
package com.ximalaya.ting.android.host.util.common;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.ShareHelper;

class WeixinGroupCallback implements ImageManager.DisplayCallback {
    final ShareDialogCallback owner;

    WeixinGroupCallback(ShareDialogCallback callback) {
        owner = callback;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        ShareHelper.shareImageWithSource(BaseApplication.getTopActivity(), "weixinGroup", bitmap, 33);
    }
}
