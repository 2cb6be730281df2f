/*
 * Receives clipper callbacks for one publish and moves it from clipping on to video upload. Errors
 * reset the task's clipOutputPath and fail the publish. Progress is forwarded with the publish
 * type set to 3. Success records the clipped file, registers the task's upload listener and
 * uploads that file.
 */
package com.ximalaya.friend.video.upload;

import android.content.Context;

import com.ximalaya.friend.video.upload2.PublishParams;
import com.ximalaya.friend.video.upload2.VideoUploadObject;
import com.ximalaya.friend.video.media.VideoBitmapUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoFunctionAction;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ClipListener implements IVideoFunctionAction.IVideoMediaStreamClipperListener {
    final UploadShortVideoTask uploader;
    final VideoInfoBean bean;
    final PublishParams info;
    final Context context;

    ClipListener(UploadShortVideoTask uploader, VideoInfoBean bean, PublishParams info,
                 Context context) {
        this.uploader = uploader;
        this.bean = bean;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onError(int what, int extra) {
        // The extra code -1013 alone adds a user-visible fail toast; every error is still reported
        // and the publish failed below.
        if (extra == -1013) {
            CustomToast.showFailToast("内存不足");
        }
        VideoBitmapUtils.reportError("clipVideo error,what = " + what + " extra = " + extra + " videoInfo = " + bean.toString());
        if (ConstantsOpenSdk.isDebug) {
            ThreadUtil.runOrPostToMain(new ClipFailToastRunnable(this));
        }
        uploader.clipOutputPath = "";
        uploader.failPublish(info);
    }

    @Override
    public void onProgress(int progress) {
        XmLogger2.log((Object) ("video>>>  progress = " + progress));
        uploader.notifyProgress(progress);
        // Every progress callback also pushes the params through notifySuccess, so listeners see
        // each step.
        info.setType(3);
        uploader.notifySuccess(info);
    }

    @Override
    public void onSuccess() {
        bean.setClipVideoSuccessOutputFile(uploader.clipOutputPath);
        info.setVideo(bean);
        uploader.notifySuccess(info);
        VideoBitmapUtils.scanFile(context, uploader.clipOutputPath);
        // The upload listener is attached before the upload starts so that no upload event is
        // missed.
        uploader.getUploader().addListener(uploader.uploadListener);
        VideoUploadObject uploadObject = new VideoUploadObject();
        uploadObject.addVideoItem(uploader.clipOutputPath);
        uploader.getUploader().upload(uploadObject);
        // Cleared only after the last read of clipOutputPath above, because the bean, the media
        // scan and the upload all take it first.
        uploader.clipOutputPath = "";
    }
}
