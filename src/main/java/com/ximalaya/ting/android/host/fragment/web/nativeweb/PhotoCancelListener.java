/*
 * When the photo dialog is cancelled, answers a still-pending upload callback with null, then
 * clears it so a later uploadMsg cannot answer the same request again.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.content.DialogInterface;

class PhotoCancelListener implements DialogInterface.OnCancelListener {
    final PhotoAction photoAction ;

    PhotoCancelListener(PhotoAction photoAction) {
        this.photoAction = photoAction ;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (photoAction.uploadCallback != null) {
            photoAction.uploadCallback.onReceiveValue(null);
            photoAction.uploadCallback = null;
        }
    }
}
