/*
 * Dialog callback that holds everything a DownloadApkAction needs to start an APK download, and
 * picks the route when the dialog calls onExecute. Download type "1" passes the URL to
 * DownloadApkAction.openDownloadUrl. Any other value, including null because the check is
 * "1".equals, starts the owner's download service with the stored tag, context and callback.
 */
package com.ximalaya.ting.android.host.hybrid.provider.game;

import android.content.Context;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.model.user.ApkInfo;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class DownloadDialogCallback implements DialogBuilder.DialogCallback {
    final DownloadApkAction owner;

    final ApkInfo apkInfo;
    final Context context;
    final String tag;
    final BaseJsSdkAction.ActionCallback callback;

    DownloadDialogCallback(DownloadApkAction owner, ApkInfo apkInfo, Context context, String tag, BaseJsSdkAction.ActionCallback callback) {
        this.owner = owner;
        this.apkInfo = apkInfo;
        this.context = context;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        if ("1".equals(apkInfo.getDownloadType())) {
            DownloadApkAction.openDownloadUrl(context, apkInfo.getDownloadUrl());
        } else {
            owner.startDownloadService(apkInfo, tag, context, callback);
        }

    }
}
