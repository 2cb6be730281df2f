/*
 * Adapts the single-image compression callback to the picture preprocess callback. It turns the
 * compressed file Uri into a plain path, dimensions and a small-file flag.
 */
package com.ximalaya.ting.andoid.host.common.chat.upload;

import android.net.Uri;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadPictureFunc;

class CompressCallback implements BitmapUtils.CompressSingleCallback {
    final PictureUploadFunc owner;
    final IIMUploadPictureFunc.IUploadOnePicPreprocessResultCallback callback;

    CompressCallback(PictureUploadFunc owner, IIMUploadPictureFunc.IUploadOnePicPreprocessResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFail() {
        // 压缩失败，回调失败给业务层

        if (callback != null) {
            callback.onError(-1, "");
        }
    }

    @Override
    public void onFinished(Uri uri, int width, int height, boolean isNeedReCompressMore, long filesize) {
        // 压缩成功
        if (uri != null && uri.getPath() != null) {
            String filePath = uri.getPath();

            if (filePath.startsWith("file://")) {
                filePath = filePath.substring(7);
            }

            if (callback != null) {
                callback.onPreProcessSuccess(filePath, width, height, filesize <= PictureUploadFunc.SMALL_FILE_THRESHOLD);
            }
        } else {
            if (callback != null) {
                callback.onError(-1, "");
            }
        }
    }
}
