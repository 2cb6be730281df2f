/*
 * Image download callback for ShareToDesktop. Once the cover bitmap arrives, it asks the channel
 * to build the deep link for the model's scene. It then creates a launcher shortcut from the
 * bitmap, that link and the model's title, and reports success on the channel.
 */
package com.ximalaya.ting.android.host.manager.share.action;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.ShortcutHelper;
import com.ximalaya.ting.android.shareservice.ShareModel;

class ShareCoverCallback implements ImageManager.DisplayCallback {
    final Activity activity;
    final ShareToDesktop channel;
    final ShareModel shareModel;

    @Override
    public void onCompleteDisplay(String str, Bitmap bitmap) {
        // buildShareLink returns an empty string for scenes other than 12 and 54, so such a
        // shortcut is created with an empty link.
        String buildShareLink = channel.buildShareLink(shareModel);
        ShortcutHelper.createShortcut(activity, bitmap, buildShareLink, shareModel.getTitle());
        channel.shareSuccess();
    }

    ShareCoverCallback(ShareToDesktop shareToDesktop, ShareModel shareModel, Activity activity) {
        this.channel = shareToDesktop;
        this.shareModel = shareModel;
        this.activity = activity;
    }
}
