/*
 * Acts on the storage permission answer for the download button. When permission is granted, it
 * saves the image on the current page if that page's view exists and has finished displaying; if
 * the image is still loading, it shows a wait toast. A denial shows a failure toast.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import com.ximalaya.ting.android.feed.imageviewer.IPermissionRequest;
import com.ximalaya.ting.android.framework.util.CustomToast;

class PermissionResultCallback implements IPermissionRequest.IPermissionCallback {
    final MainViewerPager pager;

    PermissionResultCallback(MainViewerPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPermissionResult(boolean has) {
        if (has) {
            ImageItemView itemView = pager.adapter.getItemView(pager.viewPager.getCurrentItem());
            // If the current page has no view, nothing is saved and no message is shown.
            if (itemView == null) {
                return;
            }
            if (!itemView.isDisplayed()) {
                CustomToast.showSuccessToast("图片加载中，请稍等", 0L);
                return;
            }
            itemView.downloadImage();
        } else {
            CustomToast.showFailToast("存储权限被禁止，无法保存图片", 0L);
        }
    }
}
