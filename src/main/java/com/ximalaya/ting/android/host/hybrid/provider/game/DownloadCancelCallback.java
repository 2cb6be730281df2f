/*
 * Marks download entries in the shared BaseGameAction.apkList when a download is cancelled. Each
 * entry whose trimmed URL equals the cancelled URL gets status 1. Nothing happens while the list
 * is null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import com.ximalaya.ting.android.framework.manager.DownLoadCancelListener;
import com.ximalaya.ting.android.host.model.user.ApkInfo;

class DownloadCancelCallback implements DownLoadCancelListener {
    final GetApkStatusAction action;

    DownloadCancelCallback(GetApkStatusAction action) {
        this.action = action;
    }

    @Override
    public void downloadCancel(String url) {
        if (BaseGameAction.apkList == null) {
            return;
        }
        // The stored URL is trimmed but the incoming one is not, so a URL with surrounding spaces
        // matches nothing.
        for (ApkInfo info : BaseGameAction.apkList) {
            if (info.getDownloadUrl().trim().equals(url)) {
                info.setStatus(1);
            }
        }

    }
}
