/*
 * Completion handler for the image download started by ShareAction.sharePicture. It keeps the
 * dialog, channels, activity, URL and title captured when the download began. On completion it
 * closes the progress dialog and shares the bitmap if it is usable.
 */
package com.ximalaya.ting.android.host.hybrid.provider.page.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ShareHelper;

import org.json.JSONArray;

class ShareImageCallback implements ImageManager.DisplayCallback {
    final ShareAction shareAction;
    final MyProgressDialog dialog;
    final JSONArray channels;
    final Activity activity;
    final String imageUrl;
    final String title;

    ShareImageCallback(ShareAction shareAction, MyProgressDialog myProgressDialog, JSONArray channels, Activity activity, String imageUrl, String title) {
        this.shareAction = shareAction;
        this.dialog = myProgressDialog;
        this.channels = channels;
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // Cancelled first, so the dialog closes even when the bitmap is missing or sharing is
        // skipped.
        this.dialog.cancel();
        // Skips sharing for a null or recycled bitmap, a null channel array or an empty channel
        // array.
        if (bitmap != null && !(bitmap.isRecycled() || this.channels == null || this.channels.length() <= 0)) {
            // Two or more channels go to the multi-channel image share. Exactly one channel is
            // shared directly by its name.
            if (this.channels.length() > 1) {
                ShareHelper.shareImageWithChannels(this.activity, this.channels, bitmap, this.imageUrl, this.title);
            } else {
                ShareHelper.shareImageByChannel(this.activity, this.channels.optString(0), bitmap, 33);
            }
        }
    }
}
