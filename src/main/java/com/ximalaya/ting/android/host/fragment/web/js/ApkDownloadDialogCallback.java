/*
 * Runs the APK download once the user confirms the cellular-network dialog that installApk shows.
 * On confirm, download type "1" opens the URL in an external viewer. Any other type URL-decodes
 * the prepared JSON and passes it to the owning module's startDownloadService, which starts the
 * service and calls JS back.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class ApkDownloadDialogCallback implements DialogBuilder.DialogCallback {

    final JsDownloadModule owner;
    final ApkInfo apkInfo;
    final String encodedInfo;
    final String callbackName;

    ApkDownloadDialogCallback(JsDownloadModule owner, ApkInfo apkInfo, String encodedInfo, String callbackName) {
        this.owner = owner;
        this.apkInfo = apkInfo;
        this.encodedInfo = encodedInfo;
        this.callbackName = callbackName;
    }

    @Override
    public void onExecute() {
        if ("1".equals(apkInfo.getDownloadType())) {
            JsDownloadModule.openUrlInBrowser(owner.mContext, apkInfo.getDownloadUrl());
            return;
        }
        try {
            // encodedInfo arrives URL-encoded, and startDownloadService encodes it again before
            // the JS callback, so it must be decoded here to avoid a double encoding.
            owner.startDownloadService(apkInfo, URLDecoder.decode(encodedInfo, "utf-8"), callbackName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            XmLogger2.logException(e);
        }
    }
}
