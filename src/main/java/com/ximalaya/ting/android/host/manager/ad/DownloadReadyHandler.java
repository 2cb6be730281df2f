/*
 * Confirm callback for the app-download reminder dialog: it starts downloading the listener's
 * downloadUrl through DownloadServiceManage.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;

class DownloadReadyHandler implements IHandleOk {

    final AdAppDownloadClickListener clickListener;

    DownloadReadyHandler(AdAppDownloadClickListener adAppDownloadClickListener) {
        this.clickListener = adAppDownloadClickListener;
    }

    @Override
    public void onReady() {
        DownloadServiceManage instance = DownloadServiceManage.getInstance();
        AdAppDownloadClickListener adAppDownloadClickListener = this.clickListener;
        // The ad id is passed only when getIsDownloadAd() returns 1. Any other value passes 0,
        // e.g. a flag of 2 downloads with id 0.
        instance.startDownloadWithStatus(adAppDownloadClickListener.downloadUrl, adAppDownloadClickListener.advertis.getIsDownloadAd() == 1 ? this.clickListener.advertis.getAdid() : 0);
    }
}
