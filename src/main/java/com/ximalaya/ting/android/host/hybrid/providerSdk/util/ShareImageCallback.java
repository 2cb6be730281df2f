/*
 * Receives the loaded image for an image share, dismisses the progress dialog and hands the bitmap
 * to ShareHelper. With several targets it opens a multi-channel share; with exactly one it picks a
 * channel-specific call by the target string. An empty, null or unrecognised target list, or a
 * missing image, shares nothing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ShareHelper;

import org.json.JSONArray;

class ShareImageCallback implements ImageManager.DisplayCallback {

    final JsSdkShareAction action;

    final MyProgressDialog dialog;

    final JSONArray shareTargets;

    final Activity activity;

    final String title;

    final String content;

    ShareImageCallback(JsSdkShareAction action, MyProgressDialog dialog, JSONArray shareTargets, Activity activity, String title, String content) {
        this.action = action;
        this.dialog = dialog;
        this.shareTargets = shareTargets;
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap loadedImage) {
        // The dialog is cancelled first so it closes even when the image failed to load and the
        // method returns early.
        dialog.cancel();
        // A recycled bitmap cannot be drawn, so it is treated like a failed load.
        if (loadedImage == null || loadedImage.isRecycled()) {
            return;
        }
        if (shareTargets != null && shareTargets.length() > 0) {
            if (shareTargets.length() > 1) {
                ShareHelper.shareImageWithChannels(activity, shareTargets, loadedImage, title, content);
            } else {
                // Both "weixin" and "weixinGroup" go through the same call, and the target string
                // is passed along to select the destination.
                if (TextUtils.equals("weixinGroup", shareTargets.optString(0)) || TextUtils.equals("weixin", shareTargets.optString(0))) {
                    ShareHelper.shareImageWithSource(activity, shareTargets.optString(0), loadedImage, 33);
                } else if (TextUtils.equals("qq", shareTargets.optString(0))) {
                    // The "qq" and "qzone" paths also receive the image url, unlike the other
                    // single-target calls.
                    ShareHelper.shareImageToQq(activity, url, loadedImage);
                } else if (TextUtils.equals("qzone", shareTargets.optString(0))) {
                    ShareHelper.shareImageToQzone(activity, url, content, loadedImage);
                } else if (TextUtils.equals("tSina", shareTargets.optString(0))) {
                    ShareHelper.shareImageByChannel(activity, shareTargets.optString(0), loadedImage, 33);
                }
            }
        }
    }
}
