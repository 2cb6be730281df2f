/*
 * Receives the cover image for a WeChat share and hands it to WXShareHelper.shareByType, using the
 * default PNG on error. Neither callback does anything once the activity is finishing, so no share
 * starts from a closing screen.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;

import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class WXImageCallback implements IDataCallBack<byte[]> {
	final WXShareHelper helper;
	final Activity activity;
	final ShareContentModel content;
	final ShareParams shareParams;
	final ShareManager.ShareResultListener callback;
	WXImageCallback(WXShareHelper wxShareHelper,Activity activity,ShareContentModel shareContentModel,ShareParams shareParams,ShareManager.ShareResultListener callback){
		this.helper = wxShareHelper;
		this.activity = activity;
		this.content = shareContentModel;
		this.shareParams = shareParams;
		this.callback = callback;
	}


	@Override
	public void onSuccess(final byte[] object) {
		if (!activity.isFinishing()) {
			// A null result is passed through unchanged; shareByType replaces it with the default
			// PNG.
			helper.shareByType(activity, content, object,shareParams,callback);
		}
	}

	@Override
	public void onError(int code, String message) {
		if (!activity.isFinishing()) {
			helper.shareByType(activity,  content, helper.loadDefaultPng(activity), shareParams,callback);
		}
	}
}
