/*
 * Closes all keyboard panels of CreateDynamicFragment when the container view shows its image
 * viewer; nothing happens while keyboardLayout is null.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import com.ximalaya.ting.android.dynamic.view.DynamicContainerView;

/**
 * 图片查看器显示监听器
 */
class ImageViewerShownListener implements DynamicContainerView.IViewListener {

    final CreateDynamicFragment fragment;

    ImageViewerShownListener(CreateDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageViewerShown() {
        if (fragment.keyboardLayout != null) {
            fragment.keyboardLayout.closeAllPanels();
        }
    }
}
