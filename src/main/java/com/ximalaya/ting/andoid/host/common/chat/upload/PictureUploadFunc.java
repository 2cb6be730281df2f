/*
 * Implements the IM picture hooks. Preprocessing only compresses a picture toward a size cap
 * through CompressCallback. Uploading sends one file through ChatFileUploader, and
 * UploadResultAdapter turns the result into a URL or an error.
 */
package com.ximalaya.ting.andoid.host.common.chat.upload;

import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.im.xchat.upload.IIMUploadPictureFunc;
import com.ximalaya.ting.android.host.util.concurrent.SequenceIds;

import java.util.ArrayList;
import java.util.List;

public class PictureUploadFunc implements IIMUploadPictureFunc {

    public static final int SMALL_FILE_THRESHOLD = 100000;

    /**
     * 2 MiB, 2,097,152 bytes, passed as the compression size limit.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024 * 2;

    @Override
    public void preProcessInputPicFile(String picFilePath, IUploadOnePicPreprocessResultCallback callback) {
        // 预处理图片，仅作压缩到规定大小，不上传
        BitmapUtils.compressImagesSingle2(picFilePath, false, MAX_FILE_SIZE, new CompressCallback(this, callback));
    }

    @Override
    public void uploadSinglePicFile(String picFilePath, IUploadOnePicFinalResultCallback callback) {
        // 上传单张大图图片

        List<String> imgPaths = new ArrayList<>(1);
        imgPaths.add(picFilePath);

        // A fresh id for each upload lets the uploader ignore events from other requests; captcha
        // retry is enabled.
        long requestId = SequenceIds.nextId();
        new ChatFileUploader(new UploadResultAdapter(this, callback),
                "",
                "conchFeed", imgPaths, true, requestId).startUpload();
    }

}
