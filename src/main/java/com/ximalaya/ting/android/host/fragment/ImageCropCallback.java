/*
 * Handles uCrop's bitmap crop outcome for an ImageCropFragment. On both success and failure it
 * clears the loading display, resets the cropping flag, and hands a result built by the fragment
 * to the optional callback. It then finishes the fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.yalantis.ucrop.callback.BitmapCropCallback;

class ImageCropCallback implements BitmapCropCallback {
    final ImageCropFragment fragment;

    ImageCropCallback(ImageCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // If the fragment can no longer update its UI, the result is dropped entirely: no
        // callback, cropping stays true, and there is no finish.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        // The flag is reset before the callback runs, so a callback that reads it sees the crop as
        // finished.
        fragment.cropping = false;
        if (fragment.callback != null) {
            fragment.callback.onCropFinish(fragment.buildSuccessResult(resultUri, offsetX, offsetY, imageWidth, imageHeight));
        }
        fragment.finish();
    }

    @Override
    public void onCropFailure(@NonNull Throwable t) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // OK is used here only to end the loading display; the failure itself reaches the caller
        // through onCropFail.
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        fragment.cropping = false;
        if (fragment.callback != null) {
            fragment.callback.onCropFail(fragment.buildErrorResult(t));
        }
        fragment.finish();
    }
}
