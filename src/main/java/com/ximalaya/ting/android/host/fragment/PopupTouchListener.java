/*
 * Dismisses the bucket popup on any touch on the view it is attached to, turning off the popup's
 * focus first.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    /**
     * 图片分类的窗口
     */
    final SelectLocalPhotoFragment.BucketPopupWindow popupWindows;

    /**
     * 加载图片的fragment
     */
    final SelectLocalPhotoFragment fragment;

    PopupTouchListener(SelectLocalPhotoFragment.BucketPopupWindow bucketPopupWindow, SelectLocalPhotoFragment selectLocalPhotoFragment) {
        this.popupWindows = bucketPopupWindow;
        this.fragment = selectLocalPhotoFragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        this.popupWindows.setFocusable(false);
        this.popupWindows.dismiss();
        // Returning true consumes the touch, so the view does not handle it further.
        return true;
    }
}
