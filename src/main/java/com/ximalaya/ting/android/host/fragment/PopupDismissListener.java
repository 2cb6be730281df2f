/*
 * Restores the photo page when the bucket popup closes: the dimming overlay is hidden and the
 * arrow icon's rotation is reset to zero.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    /**
     * 图片分类的窗口
     */
    final SelectLocalPhotoFragment.BucketPopupWindow popupWindows;

    /**
     * 加载图片的fragment
     */
    final SelectLocalPhotoFragment fragment;

    PopupDismissListener(SelectLocalPhotoFragment.BucketPopupWindow bucketPopupWindow, SelectLocalPhotoFragment selectLocalPhotoFragment) {
        this.popupWindows = bucketPopupWindow;
        this.fragment = selectLocalPhotoFragment;
    }

    public void onDismiss() {
        // GONE rather than INVISIBLE, so the overlay takes no layout space and receives no
        // touches.
        this.popupWindows.outer.dimView.setVisibility(View.GONE);
        this.popupWindows.outer.arrowView.setRotation(0f);
    }
}
