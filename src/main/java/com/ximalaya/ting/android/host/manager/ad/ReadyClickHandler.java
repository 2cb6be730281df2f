/*
 * Callback given to the download-reminder dialog. When the user confirms, onReady reports the
 * click to the native ad and to AdManager, using state stored in the creating
 * AppDownloadDialogClickListener.
 */
package com.ximalaya.ting.android.host.manager.ad;

import android.view.View;
import android.view.ViewParent;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class ReadyClickHandler implements IHandleOk {
    final AppDownloadDialogClickListener listener;

    ReadyClickHandler(AppDownloadDialogClickListener appDownloadDialogClickListener) {
        this.listener = appDownloadDialogClickListener;
    }

    @Override
    public void onReady() {
        ViewParent parent = this.listener.titleView.getParent();
        // If the title view is detached or its parent is not a View, neither report is made.
        if (parent instanceof View) {
            this.listener.nativeAd.onClicked((View) parent);
            AppDownloadDialogClickListener appDownloadDialogClickListener = this.listener;
            AdManager.handlerAdClick(appDownloadDialogClickListener.context, appDownloadDialogClickListener.advertis, appDownloadDialogClickListener.adTag);
        }
    }
}
