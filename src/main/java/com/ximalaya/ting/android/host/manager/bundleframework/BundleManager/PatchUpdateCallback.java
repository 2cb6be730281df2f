/*
 * Applies the server's patch list to one plugin bundle by attaching the first patch whose
 * referenced id equals the plugin id, then checking the local patch file. When the MD5 matches,
 * status 3 schedules a revert; any other status runs the patch service, passing the bundle's dex
 * file name and a trailing true flag. When the file is missing or its MD5 differs, a patch
 * download starts unless the status is 3 or the bundle is already downloading. Request errors are
 * ignored.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.download.PatchDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.File;
import java.util.List;

class PatchUpdateCallback  implements IDataCallBack<List<PluginInfoModel>> {
    final BundleInfoManager manager;
    final BundleModel model;

    PatchUpdateCallback(BundleInfoManager manager, BundleModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void onSuccess(@Nullable List<PluginInfoModel> object) {
        // The bundle must not be null. A null or empty list, or a bundle without a plugin record,
        // leaves everything unchanged.
        if (object != null && object.size() > 0 && model.pluginInfoModel != null) {
            PluginInfoModel tmpModel = null;
            // The loop variable shadows the bundle field, so this.model refers to the bundle
            // inside the loop; the first match wins.
            for (PluginInfoModel model : object) {
                if (model.getRefPatchId() == this.model.pluginInfoModel.getId()) {
                    tmpModel = model;
                    break;
                }
            }
            if (tmpModel != null) {
                this.model.patchPluginInfoModel = tmpModel;
                // Without a local patch path nothing is checked or downloaded, but the patch
                // record stays attached.
                if (!TextUtils.isEmpty(model.patchSoFilePath)) {
                    try {
                        //检查系统中是否有patch文件
                        File soFile = new File(model.patchSoFilePath);
                        if (soFile.exists()) {
                            this.model.patchPluginInfoModel = tmpModel;
                            //文件存在 检查md5是否匹配
                            String fileMd5 = tmpModel.getFileMd5();
                            String realmd5 = Util.getMd5ByFile(soFile);
                            // Only content whose MD5 equals the server's value counts as the
                            // current patch; any other file is downloaded again.
                            if (fileMd5.equals(realmd5)) {
                                // Status 3 reverts the existing patch instead of loading it.
                                if (tmpModel.getStatus() == 3) {
                                    //执行降级
                                    manager.scheduleRevertPluginPatch(BundleInfoManager.mContext, model);
                                } else {
                                    //执行加载patch
                                    XMPatchService.runPatchService(BundleInfoManager.mContext, model.patchSoFilePath, model.originApkPath, model.bundleName, this.model.patchPluginInfoModel.getFileVersion(), model.dexFileName, model.localVersion, model.usePatchDir, true);
                                }
                            } else {
                                //md5不匹配 进行更新
                                if (tmpModel.getStatus() != 3) {
                                    // This task keeps its default mobile-data setting, unlike the
                                    // task built in PatchCheckCallback.
                                    PatchDownloadTask downloadTask = new PatchDownloadTask(model, BundleDownloadManager.getInstance());
                                    // A bundle that already has a registered download is left
                                    // alone, which avoids a duplicate task.
                                    if (BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName) == null) {
                                        BundleDownloadManager.getInstance().startDownloadBundle(downloadTask);
                                    }
                                }
                            }
                        } else {
                            //patch文件不存在 进行更新
                            if (tmpModel.getStatus() != 3) {
                                PatchDownloadTask downloadTask = new PatchDownloadTask(model, BundleDownloadManager.getInstance());
                                if (BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName) == null) {
                                    BundleDownloadManager.getInstance().startDownloadBundle(downloadTask);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure, such as hashing the file, is printed and swallowed.
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Request errors are dropped with no log and no retry.
     */
    @Override
    public void onError(int code, String message) {
    }
}
