/*
 * Dialog dismiss listener bound to an ActImageController; onDismiss has an empty body, so
 * dismissing triggers nothing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.content.DialogInterface;

class ImageDialogDismissListener implements DialogInterface.OnDismissListener {
    final ActImageController imageController;

    ImageDialogDismissListener(ActImageController imageController) {
        this.imageController = imageController;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
