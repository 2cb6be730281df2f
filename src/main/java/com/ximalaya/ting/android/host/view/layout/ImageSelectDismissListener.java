/*
 * Closes the image-select popup's parent dialog whenever the popup is dismissed, so both go away
 * together; a null parent dialog is skipped.
 */
package com.ximalaya.ting.android.host.view.layout;

class ImageSelectDismissListener
        implements android.widget.PopupWindow.OnDismissListener {
    final ImageSelectPopupWindow popupWindow;

    ImageSelectDismissListener(ImageSelectPopupWindow imageselectpopupwindow) {
        popupWindow = imageselectpopupwindow;
    }

    @Override
    public void onDismiss() {
        if (popupWindow.parentDialog != null)
            popupWindow.parentDialog.dismiss();
    }
}
