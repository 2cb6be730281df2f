/*
 * Resumes or ends a ChatFileUploader upload that was paused for captcha, once risk verification
 * completes.
 */
package com.ximalaya.ting.andoid.host.common.chat.upload;

import com.ximalaya.ting.android.host.util.RiskManageUtil;
import com.ximalaya.ting.android.upload.model.IToUploadObject;

class RiskVerifyCallback implements RiskManageUtil.RiskManageVerifyListener {
    final ChatFileUploader manager;
    final IToUploadObject uploadObject;

    RiskVerifyCallback(ChatFileUploader manager, IToUploadObject uploadObject) {
        this.manager = manager;
        this.uploadObject = uploadObject;
    }

    @Override
    public void onVerifyCancle(int status, String message) {
        // Cancelling reports code -2, which ChatFileUploader treats as a plain failure and then
        // unregisters.
        manager.onUploadError(uploadObject, -2, "取消上传");
    }

    @Override
    public void onVerifySuccess() {
        // Re-enqueues the same object, which keeps its requestId so its events still match.
        manager.getUploader().enqueue(uploadObject);
    }

    @Override
    public void onVerifyFail(int status, String message) {

    }
}
