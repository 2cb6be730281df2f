/*
 * Receives the crop screen's rotate, reset, cancel and save button callbacks and takes no action
 * on any of them, while keeping a reference to the owning fragment.
 */
package com.ximalaya.ting.android.host.fragment.photo;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.ImageCropFragment;

class CropViewClickListener implements ImageCropFragment.ICropViewClickListener {
    final SelectAndCropFragment fragment;

    CropViewClickListener(SelectAndCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRotateClicked(View v) {
    }

    @Override
    public void onResetClicked(View v) {
    }

    @Override
    public void onCancelClicked(View v) {
    }

    @Override
    public void onSaveClicked(View v) {
    }
}
