/*
 * Handles the plugin-info reply for the background path started by prepareDownload. A reply is
 * used only if it is non-null, has a file version and a status other than 3, and isWifi() is true
 * or the model asks for pre-download. Any other reply, like a request error, is only logged. A
 * valid reply fills the model's remote version and hashed download path, then queues a download
 * through startDownloadBundle. An existing task is replaced unless the version check on its tag
 * yields 3, in which case nothing new starts.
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
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.File;

class NotBuildInInfoCallback implements IDataCallBack<PluginInfoModel> {
    final BundleModel model;
    final NotBuildInBundleDownloader manager;

    NotBuildInInfoCallback(NotBuildInBundleDownloader notBuildInBundleDownloader, BundleModel model) {
        this.manager = notBuildInBundleDownloader;
        this.model = model;
    }

    @Override
    public void onSuccess(PluginInfoModel pluginInfoModel) {
        if (pluginInfoModel != null && !TextUtils.isEmpty(pluginInfoModel.getFileVersion()) && pluginInfoModel.getStatus() != 3 &&
                (pluginInfoModel.isWifi() || model.preDownloadNotBuildBundle)) {
            model.pluginInfoModel = pluginInfoModel;
            model.remoteVersion = pluginInfoModel.getFileVersion();
            model.downloadPath = model.downloadDirectory + File.separator + Util.hashKeyForDisk(pluginInfoModel.getFileUrl());
            BaseBundleDownloadTask nativeBundleDownloadTask = new NativeBundleDownloadTask(model, BundleDownloadManager.getInstance(), true);
            BaseBundleDownloadTask alreadyHasBundle = BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName);
            if (alreadyHasBundle == null) {
                // Mobile download is allowed if the reply reports isMobileTraffic or the model
                // requests pre-download; with both false, canDownloadInMobile stays false.
                nativeBundleDownloadTask.canDownloadInMobile = pluginInfoModel.isMobileTraffic() || model.preDownloadNotBuildBundle;
                BundleDownloadManager.getInstance().startDownloadBundle(nativeBundleDownloadTask);
            } else {
                int prevTagRemoteVersion = Util.checkNeedUpdate(alreadyHasBundle.getTag(), model.remoteVersion);
                // Unlike DownloadingInfoCallback, a result of 3 here leaves the existing task
                // untouched instead of starting it.
                if (prevTagRemoteVersion != 3) {
                    BundleDownloadManager.getInstance().removeDownloadBundle(alreadyHasBundle);
                    nativeBundleDownloadTask.canDownloadInMobile = pluginInfoModel.isMobileTraffic() || model.preDownloadNotBuildBundle;
                    BundleDownloadManager.getInstance().startDownloadBundle(nativeBundleDownloadTask);
                }
            }
        } else {
            Logger.log("NotBuildInBundleManager", "plugin in invalid for not build in bundle: " + model.bundleName);
        }
    }

    @Override
    public void onError(int i, String s) {
        // The message and code are joined with no separator, so "timeout" with code 500 logs
        // "timeout500".
        Logger.log("NotBuildInBundleManager", s + i);
    }
}
