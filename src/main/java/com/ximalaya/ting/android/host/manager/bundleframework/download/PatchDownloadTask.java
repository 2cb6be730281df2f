/*
 * Downloads a patch for a bundle. If the file's MD5 matches the patch model, it copies the file to
 * the patch path, clears the download directory, reports the download, and records the model and a
 * patch status of 1 in shared preferences. It then makes sure the original APK exists for built-in
 * bundles other than the dispatch bundle. Finally it hands the patch, the original APK and the
 * version details to XMPatchService to apply.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.XMPatchService;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PatchDownloadTask extends BaseBundleDownloadTask {

    private static final String TAG = "PatchDownloadTask";
    private BundleModel bundleModel;
    private File localBundleDir;
    private String downloadUrl;
    private String savePath;

    public PatchDownloadTask(BundleModel bundleModel, BundleDownloadManager manager) {
        super(bundleModel.bundleName,manager);
        this.bundleModel = bundleModel;
        localBundleDir = BaseApplication.getMyApplicationContext().getDir("bundle_dir", Context.MODE_PRIVATE);
        downloadUrl = bundleModel.patchPluginInfoModel.getFileUrl();
        savePath = bundleModel.downloadDirectory + File.separator + Util.hashKeyForDisk(downloadUrl);
        // Marks patch downloads as permitted on mobile data.
        canDownloadInMobile = true;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getSavePath() {
        return savePath;
    }

    @Override
    public String getTag() {
        // Patch tasks give no version tag.
        return null;
    }

    @Override
    public String getDownloadType() {
        return "patch";
    }

    @Override
    public void handleDownloadBundleFile() {
        XmLogger2.c(TAG, "download bundle patch success " + savePath);
        // check md5
        String fileMd5 = Util.getMd5ByFile(new File(savePath));
        Context context = BaseApplication.getMyApplicationContext();
        // A missing context, an empty digest or a mismatch with the patch MD5 skips all further
        // work and leaves the downloaded file in place.
        if (context != null && !TextUtils.isEmpty(fileMd5) && fileMd5.equals(bundleModel.patchPluginInfoModel.getFileMd5())) {
            XmLogger2.c(TAG, "check file success " + savePath);
            try{
                // 复制下载的安装包到patch安装包目录
                Util.copyFile(savePath, bundleModel.patchSoFilePath);
                Util.clearDownloadSpace(bundleModel.downloadDirectory);

                // Unlike the native bundle task, this sends the statistics request on every
                // successful patch with no per-version record, and a failure here does not stop
                // the rest.
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("downloads", bundleModel.patchPluginInfoModel.getId() + "");
                    EncryptHelper.signParams(map);
                    CommonRequestM.getInstanse().downloadPluginStatistics(map, null);
                } catch (Exception e) {
                    XmLogger2.c(TAG, "send patch download message error " + e.toString());
                    e.printStackTrace();
                }

                SharedPreferences.Editor editor = context.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS).edit();
                editor.putString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), new Gson().toJson(bundleModel));
                // Status 1 is queued before the patch service is started; apply writes it
                // asynchronously.
                editor.putInt(SpConstants.KEY_PATCH_STATUS(bundleModel.bundleName),1);
                editor.apply();

                XmLogger2.c(TAG, "PatchDownloadTask handleDownloadBundleFile success");
                // The dispatch bundle is excluded; for other built-in bundles whose original APK
                // file is missing, Util.getApkFromLibs is called before the patch service receives
                // originApkPath.
                if(!Configure.dispatchBundleModel.bundleName.equals(bundleModel.bundleName)){
                    if(bundleModel.buildIn){
                        if(!new File(bundleModel.originApkPath).exists()){
                            Util.getApkFromLibs(bundleModel);
                        }
                    }
                }

                // This runs only after the copy succeeded; an exception from copying or clearing
                // jumps to the catch, and the service is never started.
                XMPatchService.runPatchService(context,bundleModel.patchSoFilePath,bundleModel.originApkPath
                        ,bundleModel.bundleName,bundleModel.patchPluginInfoModel.getFileVersion()
                        ,bundleModel.dexFileName,bundleModel.localVersion,bundleModel.usePatchDir);
            }catch (Exception e){
                XmLogger2.c(TAG,"PatchDownloadTask handleDownloadBundleFile error "+e);
                e.printStackTrace();
            }
        }
    }
}
