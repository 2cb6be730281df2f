/*
 * Finishes an image share once ImageManager has loaded the bitmap, first closing the progress
 * dialog. With two or more channels it shares through ShareHelper's multi-channel method; with
 * exactly one it dispatches on the channel name. A null or recycled bitmap rejects the promise
 * with "image load failed". All fields are fixed at construction and hold what the share needs.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;
import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ShareHelper;

import org.json.JSONArray;

class ShareImageCallback implements ImageManager.DisplayCallback {
    final ShareModule shareModule;
    final MyProgressDialog progressDialog;
    final JSONArray channels;
    final Activity activity;
    final String shareTitle;
    final String shareContent;
    final Promise promise;

    ShareImageCallback(ShareModule shareModule, MyProgressDialog progressDialog, JSONArray channels, Activity activity, String shareTitle, String shareContent, Promise promise) {
        this.shareModule = shareModule;
        this.progressDialog = progressDialog;
        this.channels = channels;
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.promise = promise;
    }

    @Override
    public void onCompleteDisplay(String url, Bitmap bitmap) {
        // The dialog is closed before any check, so it goes away on both the success path and the
        // failure path.
        progressDialog.cancel();
        if (null != bitmap && !bitmap.isRecycled()) {
            if (channels != null && channels.length() > 0) {
                if (this.channels.length() > 1) {
                    ShareHelper.shareImageWithChannels(this.activity, this.channels, bitmap, this.shareTitle, this.shareContent);
                } else {
                    String channel = this.channels.optString(0);
                    switch (channel) {
                        case "weixin":
                        case "weixinGroup":
                            // The "weixin" variants and "tSina" pass the bitmap with the number 33
                            // as given. "qq" shares the bitmap with the loaded URL, while "qzone"
                            // shares the URL with shareContent and no bitmap.
                            ShareHelper.shareImageWithSource(activity, channel, bitmap, 33);
                            break;
                        case "tSina":
                            ShareHelper.shareImageByChannel(activity, channel, bitmap, 33);
                            break;
                        case "qq":
                            ShareHelper.shareImageToQq(activity, url, bitmap);
                            break;
                        case "qzone":
                            ShareHelper.shareTitleToQzone(activity, url, shareContent);
                            break;
                        case "xmGroup":
                        case "community":
                        case "tingZone":
                            // These channel names reject with "channel not support" and share
                            // nothing.
                            promise.reject("false", "channel not support");
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            promise.reject("false", "image load failed");
        }
    }
}
