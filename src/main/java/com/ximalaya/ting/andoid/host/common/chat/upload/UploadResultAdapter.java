/*
 * Converts ChatFileUploader outcomes into the single-picture final callback, reporting the first
 * uploaded item's URL or an error code.
 */
package com.ximalaya.ting.andoid.host.common.chat.upload;

import com.ximalaya.ting.android.im.xchat.upload.IIMUploadPictureFunc;
import com.ximalaya.ting.android.upload.model.UploadItem;

import java.util.List;

class UploadResultAdapter implements ChatFileUploader.UploadCallback {
    final PictureUploadFunc owner;
    final IIMUploadPictureFunc.IUploadOnePicFinalResultCallback callback;

    UploadResultAdapter(PictureUploadFunc owner, IIMUploadPictureFunc.IUploadOnePicFinalResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void uploadPause() {

    }

    @Override
    public void uploadSuccess(List<UploadItem> uploadItems) {
        // 上传成功，并且成功拿到了大图URL地址，回调URL
        if (uploadItems != null && !uploadItems.isEmpty() && uploadItems.get(0) != null) {
            if (callback != null) {
                callback.onUploadSuccess(uploadItems.get(0).getFileUrl());
            }
        } else {
            if (callback != null) {
                callback.onError(-1, "");
            }
        }
    }

    @Override
    public void onUploadFailed(int code, String msg) {
        // 上传失败，回调失败到业务
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
