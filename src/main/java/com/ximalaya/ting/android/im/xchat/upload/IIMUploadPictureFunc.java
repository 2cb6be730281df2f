package com.ximalaya.ting.android.im.xchat.upload;

/**
 * The picture upload the app hands to the IM service: it prepares (compresses) a picture file,
 * then uploads it and reports its address.
 */
public interface IIMUploadPictureFunc {

    void preProcessInputPicFile(String picFilePath, IUploadOnePicPreprocessResultCallback callback);

    void uploadSinglePicFile(String picFilePath, IUploadOnePicFinalResultCallback callback);

    interface IUploadOnePicPreprocessResultCallback {
        void onPreProcessSuccess(String localPicPath, int fullPicWidth, int fullPicHeight, boolean isSendOriginPic);

        void onError(int errorCode, String errorMsg);
    }

    interface IUploadOnePicFinalResultCallback {
        void onGetProcess(int process);

        void onUploadSuccess(String fullPicUrl);

        void onError(int errorCode, String errorMsg);
    }
}
