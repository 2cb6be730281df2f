/*
 * Resumes or abandons a video upload after the verification that VideoUploadListener starts for
 * error 50001. Cancelling feeds error -2 back into onUploadError, which fails and reports it.
 * Success re-uploads the same object.
 */
package com.ximalaya.friend.video.upload;

import com.ximalaya.friend.video.upload2.VideoUploadObject;
import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.upload.model.IToUploadObject;

class RiskVerifyListener implements RiskManageUtil.RiskManageVerifyListener{
    final VideoUploadListener uploadListener;
    final IToUploadObject uploadObject;

    RiskVerifyListener(VideoUploadListener uploadListener, IToUploadObject uploadObject) {
        this.uploadListener = uploadListener;
        this.uploadObject = uploadObject;
    }

    @Override
    public void onVerifyCancle(int i, String s) {
        uploadListener.onUploadError(uploadObject, -2, "取消上传");
    }

    @Override
    public void onVerifySuccess() {
        // Only a VideoUploadObject can be re-submitted; other upload objects are ignored on
        // success.
        if (uploadObject instanceof VideoUploadObject){
            uploadListener.uploader.getUploader().upload((VideoUploadObject)uploadObject);
        }
    }

    @Override
    public void onVerifyFail(int i, String s) {

    }
}
