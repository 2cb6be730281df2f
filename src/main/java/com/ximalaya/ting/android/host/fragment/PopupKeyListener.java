/*
 * Closes the bucket popup on any key event, whatever the key code or action.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

    /**
     * 图片分类的窗口
     */
    final SelectLocalPhotoFragment.BucketPopupWindow popupWindows;

    /**
     * 加载图片的fragment
     */
    final SelectLocalPhotoFragment fragment;

    PopupKeyListener(SelectLocalPhotoFragment.BucketPopupWindow bucketPopupWindow, SelectLocalPhotoFragment selectLocalPhotoFragment) {
        this.popupWindows = bucketPopupWindow;
        this.fragment = selectLocalPhotoFragment;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        this.popupWindows.dismiss();
        // Returns false so the key event is not consumed and still reaches other handlers.
        return false;
    }
}
