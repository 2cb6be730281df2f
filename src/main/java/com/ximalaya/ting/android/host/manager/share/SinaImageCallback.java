/*
 * Receives the downloaded cover image for a Weibo share, sets it as the thumbnail and then starts
 * the share through the helper. Large images are shrunk first. A null result or a download error
 * falls back to the bundled default image, so both callbacks end in doShare.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.shareservice.ShareModel;

class SinaImageCallback implements IDataCallBack<byte[]> {
	final SinaShareHelper helper;
	final ShareModel.WBShareModel shareModel;
	final Activity activity;
	final ShareParams shareParams;
	final ShareManager.ShareResultListener callback;
	SinaImageCallback(SinaShareHelper helper,ShareModel.WBShareModel shareModel,Activity activity,ShareParams shareParams,ShareManager.ShareResultListener callback){
		this.helper = helper;
		this.shareModel = shareModel;
		this.activity = activity;
		this.shareParams = shareParams;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(byte[] object) {
		if (object != null) {
			// Above 32768 bytes the data goes through imageZoom32; a 40000-byte image is shrunk,
			// while a 30000-byte one is kept as is.
			if (object.length > 32768) {
				object = BitmapUtils.imageZoom32(object);
			}
			shareModel.setThumbData(object);
		} else {
			shareModel.setThumbData(helper.loadDefaultImage(activity));
		}

		helper.doShare(activity, shareParams, shareModel, callback);
	}

	@Override
	public void onError(int code, String message) {
		shareModel.setThumbData(helper.loadDefaultImage(activity));

		helper.doShare(activity, shareParams, shareModel, callback);
	}
}
