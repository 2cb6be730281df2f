/*
 * Handles the server's patch list for one plugin bundle by choosing the patch whose referenced id
 * matches the plugin id, then acting on the local patch file. If the file exists and its MD5
 * matches, status 3 schedules a patch revert through the manager. Any other status runs the patch
 * service and, when the host patch preferences record a successful load, reports the install once
 * per bundle-and-patch version pair through PatchInstallStatTask. A missing file or an MD5
 * mismatch starts a patch download, unless the status is 3 or the bundle is already downloading.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BaseBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.download.PatchDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.List;

class PatchCheckCallback implements IDataCallBack<List<PluginInfoModel>> {
    final BundleInfoManager manager;
    final BundleModel model;

    PatchCheckCallback(BundleInfoManager manager, BundleModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void onError(int code, String message) {
        // Only logs; no retry is scheduled here.
        XmLogger2.log("BundleInfoManagerTAG", "check if has patch error");
    }

    @Override
    public void onSuccess(@Nullable List<PluginInfoModel> object) {
        // A null or empty list, a null bundle or a bundle without a plugin record ends the
        // callback with nothing changed.
        if (object != null && object.size() > 0 && model != null && model.pluginInfoModel != null) {
            PluginInfoModel tmpModel = null;
            // The loop variable shadows the model field, which is why this.model names the bundle
            // inside the loop; only the first matching patch is used.
            for (PluginInfoModel model : object) {
                if (model.getRefPatchId() == this.model.pluginInfoModel.getId()) {
                    tmpModel = model;
                    break;
                }
            }
            if (tmpModel != null) {
                this.model.patchPluginInfoModel = tmpModel;
                // Past the loop, model means the bundle field again. Without a patch file path
                // nothing more happens, although the patch record is already attached.
                if (!TextUtils.isEmpty(model.patchSoFilePath)) {
                    try {
                        //检查系统中是否有patch文件
                        File soFile = new File(model.patchSoFilePath);
                        if (soFile.exists()) {
                            this.model.patchPluginInfoModel = tmpModel;
                            //文件存在 检查md5是否匹配
                            String fileMd5 = tmpModel.getFileMd5();
                            String realmd5 = Util.getMd5ByFile(soFile);
                            // Only a file whose computed MD5 equals the server record's MD5 is
                            // treated as the installed patch.
                            if (fileMd5.equals(realmd5)) {
                                // Status 3 reverts the patch instead of loading it.
                                if (tmpModel.getStatus() == 3) {
                                    //执行降级
                                    manager.scheduleRevertPluginPatch(BundleInfoManager.mContext, model);
                                } else {
                                    //执行加载patch
                                    XMPatchService.runPatchService(BundleInfoManager.mContext, model.patchSoFilePath, model.originApkPath, model.bundleName, this.model.patchPluginInfoModel.getFileVersion(), "", model.localVersion, model.usePatchDir);

                                    // Whether to report the install depends on values already
                                    // stored in the host patch preference file.
                                    SharedPreferences prefs = BundleInfoManager.mContext.getSharedPreferences("host_patch_file",
                                            Context.MODE_MULTI_PROCESS);
                                    if (prefs.getBoolean("patch_load_success", false)) {
                                        String patchVersion = prefs.getString("patch_version", "");
                                        if (!TextUtils.isEmpty(patchVersion)) {
                                            String patchInstallVersion = prefs.getString("state_bundle_version", "");
                                            String patchPatchVersion = prefs.getString("state_patch_version", "");
                                            // If the stored bundle version and patch version both
                                            // equal the current pair, for example local version
                                            // 2.1 with a stored 2.1 and an identical patch
                                            // version, the pair was already reported and the
                                            // callback returns.
                                            if (model.localVersion.equals(patchInstallVersion) && patchVersion.equals(patchPatchVersion)) {
                                                //说明已经统计过一次了
                                                return;
                                            }
                                            // The task sends the report and then saves this pair,
                                            // so the next callback with the same versions stops at
                                            // the check above.
                                            new PatchInstallStatTask(this, prefs, patchVersion).myexec();
                                        }
                                    }
                                }
                            } else {
                                //md5不匹配 进行更新
                                if (tmpModel.getStatus() != 3) {
                                    BaseBundleDownloadTask downloadTask = new PatchDownloadTask(model, BundleDownloadManager.getInstance());
                                    // Patch downloads are allowed on mobile data here, whereas
                                    // PatchUpdateCallback does not set this flag.
                                    downloadTask.canDownloadInMobile = true;
                                    // If a download is already registered under this bundle name,
                                    // no second task is started.
                                    if (BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName) == null) {
                                        BundleDownloadManager.getInstance().startDownloadBundle(downloadTask);
                                    }
                                }
                            }
                        } else {
                            //patch文件不存在 进行更新
                            if (tmpModel.getStatus() != 3) {
                                BaseBundleDownloadTask downloadTask = new PatchDownloadTask(model, BundleDownloadManager.getInstance());
                                downloadTask.canDownloadInMobile = true;
                                // Same guarded download as for an MD5 mismatch, here because the
                                // patch file is missing.
                                if (BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName) == null) {
                                    BundleDownloadManager.getInstance().startDownloadBundle(downloadTask);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Any error, including a failed MD5 read, is printed and the callback ends
                        // without retrying.
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
