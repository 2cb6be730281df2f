package com.ximalaya.ting.android.host.util.common;

import android.content.Intent;

/**
 * Taking, picking and cropping pictures: the activity hands the camera's, gallery's and
 * cropper's results to the handler registered for the request code.
 */
public class ImageCropUtil {

    /**
     * Handles the activity result of one request code.
     */
    public interface IActivityResultHandler {
        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * An activity that hands activity results to registered handlers.
     */
    public interface ISetActivityResult {
        void addActivityResultHandler(Integer requestCode, IActivityResultHandler activityResultHandler);

        void clearActivityResultHandler(Integer requestCode);
    }

    /**
     * The outcome of taking or cropping a picture: the picture's path, and whether it was cropped.
     */
    public interface ICropImageCallBack {
        void onSuccess(String path, boolean isCropped);

        void onFail(String errorInfo);
    }
}
