/*
 * Confirm callback for the reminder dialog built by AdDialogDownloadClickListener: it opens the
 * listener's url with the listener's stored context through AdStateManager.openUri.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class AdDialogDownloadReadyHandler implements IHandleOk {

    final AdDialogDownloadClickListener clickListener;

    AdDialogDownloadReadyHandler(AdDialogDownloadClickListener adDialogDownloadClickListener) {
        this.clickListener = adDialogDownloadClickListener;
    }

    @Override
    public void onReady() {
        AdDialogDownloadClickListener adDialogDownloadClickListener = this.clickListener;
        AdStateManager.openUri(adDialogDownloadClickListener.context, adDialogDownloadClickListener.url);
    }
}
