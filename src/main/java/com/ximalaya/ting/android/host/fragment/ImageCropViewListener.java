/*
 * Reacts to the crop image view's load results for ImageCropFragment. After a successful load it
 * hands a FadeInReadyCallback to doAfterAnimation so the crop view fades in. After a failed load
 * it reports an error result to the optional callback and closes the fragment. Rotation and scale
 * notices are ignored.
 */
package com.ximalaya.ting.android.host.fragment;

import androidx.annotation.NonNull;

import com.yalantis.ucrop.view.TransformImageView;

/**
 * 裁剪视图各种情况回调
 */
class ImageCropViewListener implements TransformImageView.TransformImageListener {
    final ImageCropFragment fragment;

    ImageCropViewListener(ImageCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadComplete() {
        // cropView is checked here because the fade callback later dereferences it without a check
        // of its own.
        if (!fragment.canUpdateUi() || fragment.cropView == null) {
            return;
        }
        // The fade does not start directly; it is deferred to the callback handed to
        // doAfterAnimation.
        fragment.doAfterAnimation(new FadeInReadyCallback(this));
    }

    @Override
    public void onLoadFailure(@NonNull Exception e) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.callback != null) {
            fragment.callback.onCropFail(fragment.buildErrorResult(e));
        }
        fragment.finish();
    }

    @Override
    public void onRotate(float v) {

    }

    @Override
    public void onScale(float v) {

    }

    @Override
    public void onRotateAndScale(float v, float v1) {

    }
}
