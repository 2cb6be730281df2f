/*
 * Acts on the server's plugin info for one bundle. The dispatch bundle is never downloaded: its
 * info is stored and a patch check runs only when the server's file version is valid and equals
 * the bundle's version. For any other bundle, two checkNeedUpdate comparisons choose between doing
 * nothing, starting a full download, scheduling a revert, or checking for a patch.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.download.NativeBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;

class PluginInfoCallback implements IDataCallBack<PluginInfoModel> {
    final BundleInfoManager manager;
    final BundleModel model;

    PluginInfoCallback(BundleInfoManager manager, BundleModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void onSuccess(PluginInfoModel object) {
        // Matching the bundle name against the configured dispatch bundle decides which branch
        // runs.
        if (Configure.dispatchBundleModel.bundleName.equals(model.bundleName)) {
            //不再下载dispatch插件 只能单纯的patch
            if (object != null && Util.checkVersion(object.getFileVersion())
                    && Util.versionEqual(model.version, object.getFileVersion())) {
                model.pluginInfoModel = object;
                manager.checkDispatchBundlePatch(model);
            }
        } else {
            if (object != null && Util.checkVersion(object.getFileVersion())) {
                // If comparing the server version against the local version gives anything other
                // than 3, the callback ends before the download path or plugin record is touched.
                if (Util.checkNeedUpdate(object.getFileVersion(), model.localVersion) != 3) {
                    return;
                }

                // The file name is a disk-safe hash of the download URL, so a different URL yields
                // a different path inside the bundle's download directory.
                String downloadPath = model.downloadDirectory + File.separator + Util.hashKeyForDisk(object.getFileUrl());
                model.downloadPath = downloadPath;
                model.pluginInfoModel = object;

                // The comparison is repeated with the arguments swapped. A result other than 3
                // leads to a full download, and a result of 3 leads to revert or patch handling.
                if (Util.checkNeedUpdate(model.localVersion, object.getFileVersion()) != 3) {
                    // Status 3 suppresses the download.
                    if (object.getStatus() != 3) {
                        NativeBundleDownloadTask downloadTask = new NativeBundleDownloadTask(model, BundleDownloadManager.getInstance());
                        // A download already registered under this bundle name is not started a
                        // second time.
                        if (BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName) == null) {
                            BundleDownloadManager.getInstance().startDownloadBundle(downloadTask);
                        }
                    }
                } else {

                    // Status 3 schedules a revert of the plugin; any other status hands the bundle
                    // to the patch check.
                    if (object.getStatus() == 3) {
                        manager.scheduleRevertPlugin(BundleInfoManager.mContext, model);
                    } else {
                        //检查patch文件是否需要下载
                        manager.checkPluginPatch(model);
                    }
                }

            }
        }
    }

    /**
     * Errors are ignored, and the bundle keeps whatever info it already had.
     */
    @Override
    public void onError(int code, String message) {
    }
}
