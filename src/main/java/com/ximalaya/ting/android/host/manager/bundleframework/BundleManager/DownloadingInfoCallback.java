/*
 * Handles the plugin-info reply while the user waits on the downloading dialog. An invalid reply
 * (null, no file version, or status 3) or a request error tells the dialog the download failed.
 * Otherwise the reply is copied into the bundle model, which gets a download path built from a
 * hash of the file URL. A download is then started at once, reusing a queued task only when the
 * version check between its tag and the remote version yields 3. Mobile-network download is set to
 * true on every branch here, unlike in NotBuildInInfoCallback.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BaseBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.download.NativeBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;

class DownloadingInfoCallback implements IDataCallBack<PluginInfoModel> {
    final PluginDownloadingDialog dialog;
    final BundleModel model;

    DownloadingInfoCallback(PluginDownloadingDialog pluginDownloadingDialog, BundleModel model) {
        this.dialog = pluginDownloadingDialog;
        this.model = model;
    }

    @Override
    public void onSuccess(PluginInfoModel pluginInfoModel) {
        if (pluginInfoModel == null || TextUtils.isEmpty(pluginInfoModel.getFileVersion()) ||
                pluginInfoModel.getStatus() == 3) {
            dialog.notifyDownloadError();
        } else {
            // These fields are filled before the NativeBundleDownloadTask below is constructed
            // from this model.
            model.pluginInfoModel = pluginInfoModel;
            model.remoteVersion = pluginInfoModel.getFileVersion();
            model.downloadPath = model.downloadDirectory + File.separator + Util.hashKeyForDisk(pluginInfoModel.getFileUrl());

            // If the dialog can no longer update its UI, no download starts and nothing is
            // reported back.
            if (dialog.canUpdateUi()) {
                BaseBundleDownloadTask nativeBundleDownloadTask = new NativeBundleDownloadTask(model, BundleDownloadManager.getInstance(), true);
                BaseBundleDownloadTask alreadyHasBundle = BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName);
                if (alreadyHasBundle == null) {
                    nativeBundleDownloadTask.canDownloadInMobile = true;
                    BundleDownloadManager.getInstance().startDownloadBundleNow(nativeBundleDownloadTask);
                } else {
                    int prevTagRemoteVersion = Util.checkNeedUpdate(alreadyHasBundle.getTag(), model.remoteVersion);
                    // A result other than 3 removes the queued task and starts the new one; a
                    // result of 3 starts the existing task again instead.
                    if (prevTagRemoteVersion != 3) {
                        BundleDownloadManager.getInstance().removeDownloadBundle(alreadyHasBundle);
                        nativeBundleDownloadTask.canDownloadInMobile = true;
                        BundleDownloadManager.getInstance().startDownloadBundleNow(nativeBundleDownloadTask);
                    } else {
                        alreadyHasBundle.canDownloadInMobile = true;
                        BundleDownloadManager.getInstance().startDownloadBundleNow(alreadyHasBundle);
                    }
                }
            }
        }

    }

    @Override
    public void onError(int i, String s) {
        dialog.notifyDownloadError();

    }
}
