/*
 * Marks every ApkInfo in the given list whose trimmed download URL equals the cancelled URL with
 * status 1. The list is stored as passed in, so the change shows up for any other holder of that
 * same list.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.framework.manager.DownLoadCancelListener;
import com.ximalaya.ting.android.host.model.user.ApkInfo;

import java.util.Iterator;
import java.util.List;

class DownloadCancelListener implements DownLoadCancelListener {
    final List apkList;
    final JSAppModule module;

    DownloadCancelListener(JSAppModule module, List apkList) {
        this.module = module;
        this.apkList = apkList;
    }

    @Override
    public void downloadCancel(String url) {
        Iterator iterator = this.apkList.iterator();

        while(iterator.hasNext()) {
            ApkInfo info = (ApkInfo)iterator.next();
            // Only the stored URL is trimmed, so the incoming url must match with no surrounding
            // spaces. Every match is updated, not just the first.
            if (info.getDownloadUrl().trim().equals(url)) {
                info.setStatus(1);
            }
        }

    }
}
