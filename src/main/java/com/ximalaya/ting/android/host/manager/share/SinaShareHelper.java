/*
 * Builds Weibo share models and passes them to the routed ShareServiceAdapter. When shareParams
 * carries a bitmap and the type is 33 or 45, both entry points send it as image data. Otherwise
 * shareContent builds a text-and-link share whose thumbnail is the bundled default image or, given
 * a picture URL, bytes fetched by SinaImageCallback, which calls back into loadDefaultImage and
 * doShare. Every path that shares ends in doShare.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.share.ShareContentModel;
import com.ximalaya.ting.android.host.util.common.DeviceRomUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.shareservice.ShareModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SinaShareHelper {
	/**
	 * Serves as a size in KB for compressBySize and, multiplied by 1024, as the byte threshold, so
	 * bitmaps over 1,048,576 bytes get compressed.
	 */
	private final static int THUMB_SIZE_KB = 1024;
	private static final int MAX_IMAGE_BYTES = 32 * 1024;
	private static JoinPoint.StaticPart printStackTracePoint = null;

	private static void initPointCuts() {
		Factory joinPointFactory = new Factory("SinaWbShareHelper.java", SinaShareHelper.class);
		printStackTracePoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 142);
	}
	static {
		initPointCuts();
	}

	final byte[] loadDefaultImage(Activity activity){
		Bitmap shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.host_news_ximalaya);
		// getByteCount is the decoded pixel size, not the encoded size; a 600 x 600 bitmap at 4
		// bytes per pixel is 1,440,000 bytes and is therefore compressed.
		if (shareBitmap.getByteCount() > THUMB_SIZE_KB * 1024) {
			return BitmapUtils.getBitmapByte(BitmapUtils.compressBySize(shareBitmap, THUMB_SIZE_KB));
		} else {
			return BitmapUtils.getBitmapByte(shareBitmap);
		}
	}


	public void shareContent(Activity activity, ShareContentModel content,
			ShareParams shareParams, ShareManager.ShareResultListener callback) {
		ShareModel.WBShareModel shareModel = new ShareModel.WBShareModel();
		if (shareParams.bitmap != null) {
			int shareType = shareParams.shareType;
			// With a bitmap but any other share type, no model is shared and the callback is never
			// passed on.
			if (shareType == 33
					||shareType == 45) {
				byte[] buf;
				if (shareParams.bitmap.getByteCount() > THUMB_SIZE_KB * 1024) {
					buf = BitmapUtils.getBitmapByte(BitmapUtils.compressBySize(shareParams.bitmap, THUMB_SIZE_KB));
				}else{
					buf = BitmapUtils.getBitmapByte(shareParams.bitmap);
				}

				shareModel.setImageData(buf);
				shareModel.setShareType(1);
				doShare(activity,shareParams,shareModel,callback);
			}
		} else {
			shareModel.setShareType(3);
			String contentStr;
			// 已安装微博时，正文里去掉链接
			if(!TextUtils.isEmpty(content.content)&&!TextUtils.isEmpty(content.url)
					&&content.content.contains(content.url)&&DeviceRomUtil.isAppInstalled((Context) activity,"com.sina.weibo")){
				// The removal also needs non-empty text and url; for example, text "Listen U" with
				// url "U" becomes "Listen ".
				contentStr = content.content.replace(content.url, "");
			}else{
				contentStr = content.content;
			}

			// For the VideoDubAudition scene the URL is appended to the text rather than set as
			// the link; the fixed fallback link is set only when there is no URL.
			if ("VideoDubAudition".equals(shareParams.sceneName)) {
				if (!TextUtils.isEmpty(content.url)){
					shareModel.setText(contentStr +	content.url);
				}else{
					shareModel.setText(contentStr);
					shareModel.setUrl("http://www.audio-app.example/");
				}
			}else{
				shareModel.setText(contentStr);
				// Only null falls back to the fixed link; an empty url is set as it is.
				if(content.url == null){
					shareModel.setUrl("http://www.audio-app.example/");	
				}else{
					shareModel.setUrl(content.url);
				}
			}
			// The default text keeps the full original content, including the link.
			shareModel.setDefaultText(content.content);

			// Without a picture URL the share starts at once with the default thumbnail; otherwise
			// it waits for the download callback.
			if(TextUtils.isEmpty(content.picUrl)){
				shareModel.setThumbData(loadDefaultImage(activity));
				doShare(activity,shareParams,shareModel,callback);
			}else{
				shareWithPicUrl(activity,content,shareParams,shareModel,callback);
			}

		}
	}

	public void shareBitmap(Activity mActivity, ShareParams shareParams, ShareManager.ShareResultListener callback) {
		ShareModel.WBShareModel shareModel = new ShareModel.WBShareModel();
		if (shareParams.bitmap != null) {
			int shareType = shareParams.shareType;
			if (shareType == 33
					||shareType == 45) {
				byte[] buf;
				if (shareParams.bitmap.getByteCount() > THUMB_SIZE_KB * 1024) {
					buf = BitmapUtils.getBitmapByte(BitmapUtils.compressBySize(shareParams.bitmap, THUMB_SIZE_KB));
				}else{
					buf = BitmapUtils.getBitmapByte(shareParams.bitmap);
				}
				shareModel.setImageData(buf);
				shareModel.setShareType(1);
				doShare(mActivity,shareParams,shareModel,callback);
			}
		}
	}
	/**
	 * Looks up the share service through RouterServiceManager on every call and shares under
	 * shareParams.shareSource.
	 */
	void doShare(Activity activity, ShareParams shareParams, ShareModel.WBShareModel shareModel, ShareManager.ShareResultListener callback){
		ShareServiceAdapter shareService = RouterServiceManager.getInstance().getService(ShareServiceAdapter.class);
		shareService.share(shareParams.shareSource, activity, shareModel, callback);
	}


	private void shareWithPicUrl(Activity activity, ShareContentModel content,
			ShareParams shareParams, ShareModel.WBShareModel shareModel, ShareManager.ShareResultListener callback){


		try {
			CommonRequestM.getImageBytesByUrl(content.picUrl, new SinaImageCallback(this, shareModel, activity,shareParams,callback));
		} catch (Exception e) {
            // If the request cannot be started, the error is logged and the share still goes out
            // with the default thumbnail.
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {e.printStackTrace();} finally {LogAspect.getInstance().afterPrintStackTrace(joinPoint);}
			shareModel.setThumbData(loadDefaultImage(activity));
			doShare(activity,shareParams,shareModel,callback);
		}
	}
}
