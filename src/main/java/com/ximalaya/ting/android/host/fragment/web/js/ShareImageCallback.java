/*
 * Finishes JSShareModule.shareImage after the bitmap download: it closes the progress dialog, then
 * picks a share path from the channel list. More than one channel goes to the multi-channel image
 * share. A single channel is shared only when it is weixin, weixinGroup or qq, and any other
 * single channel does nothing.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.util.ShareHelper;

import org.json.JSONArray;

class ShareImageCallback implements ImageManager.DisplayCallback {
	final JSShareModule module;
	final MyProgressDialog dialog;
	final JSONArray channels;
	final String imageUrl;
	final String shareTitle;

	ShareImageCallback(JSShareModule module, MyProgressDialog dialog, JSONArray channels,
					   String imageUrl, String shareTitle) {
		this.module = module;
		this.dialog = dialog;
		this.channels = channels;
		this.imageUrl = imageUrl;
		this.shareTitle = shareTitle;
	}

	@Override
	public void onCompleteDisplay(String imageUri, Bitmap bitmap) {
		// The dialog is cancelled before any checks, so it also closes when the download fails.
		dialog.cancel();
		if (bitmap == null || bitmap.isRecycled() || channels == null || channels.length() <= 0) {
			return;
		}

		if (channels.length() > 1) {
			ShareHelper.shareImageWithChannels(module.mActivity, channels, bitmap, imageUrl, shareTitle);
		} else {
			if (TextUtils.equals("weixinGroup", channels.optString(0)) || TextUtils.equals("weixin", channels.optString(0))) {
				ShareHelper.shareImageWithSource(module.mActivity, channels.optString(0), bitmap, 33);
			} else if (TextUtils.equals("qq", channels.optString(0))) {
				// Passes the URI that the loader reports, not the stored imageUrl.
				ShareHelper.shareImageToQq(module.mActivity, imageUri, bitmap);
			}
		}
	}
}
