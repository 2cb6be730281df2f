/*
 * Downloads a native library bundle and, once the file arrives, checks it against the expected MD5
 * and copies it to the bundle's so path. The constructor takes the URL, version and a save path
 * inside the download directory from the BundleModel. handleDownloadBundleFile does the
 * post-download work under an exclusive file lock in the private bundle_dir, so two processes
 * cannot copy at once. It then reports the download once per file version, stores the serialized
 * model in shared preferences, and either installs the bundle or sets exit flags.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;

public class NativeBundleDownloadTask extends BaseBundleDownloadTask {

    private static final String TAG = "NativeBundleDownloadTask";
    private BundleModel bundleModel;
    private File localBundleDir;
    private String version;
    private String downloadUrl;
    private String savePath;
    private String soFilePath;

    /**
     * When true, and the model says no bundle file has been generated yet, the bundle is installed
     * right after the copy instead of the exit flags being set.
     */
    private boolean mNeedInstall;

    public NativeBundleDownloadTask(BundleModel bundleModel, BundleDownloadManager manager) {
        this(bundleModel, manager , false);
    }

    public NativeBundleDownloadTask(BundleModel bundleModel, BundleDownloadManager manager, boolean needInstall){
        super(bundleModel.bundleName,manager);
        this.bundleModel = bundleModel;
        localBundleDir = BaseApplication.getMyApplicationContext().getDir("bundle_dir", Context.MODE_PRIVATE);
        version = bundleModel.pluginInfoModel.getFileVersion();
        downloadUrl = bundleModel.pluginInfoModel.getFileUrl();
        savePath = bundleModel.downloadDirectory + File.separator + Util.hashKeyForDisk(downloadUrl);
        soFilePath = bundleModel.soFilePath;
        mNeedInstall = needInstall;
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
        // The tag is the plugin file version, read once at construction.
        return version;
    }

    @Override
    public String getDownloadType() {
        return "bundle";
    }

    /**
     * A null or empty digest from Util.getMd5ByFile fails the check, as does any difference from
     * the model's expected MD5.
     */
    private boolean matchesExpectedMd5() {
        String fileMd5 = Util.getMd5ByFile(new File(savePath));
        return !TextUtils.isEmpty(fileMd5) && fileMd5.equals(bundleModel.pluginInfoModel.getFileMd5());
    }

    @Override
    public void handleDownloadBundleFile() {
        XmLogger2.c(TAG, "download complete: " + bundleName);
        // If either check fails, the method does nothing: the file is neither copied nor removed.
        if (Util.isValidBundleFile(savePath) && matchesExpectedMd5()) {
            // 多进程使用File lock，通过RandomAccessFile获取FileChannel加锁
            FileLock fl = null;
            RandomAccessFile accessFile = null;
            FileChannel fileChannel = null;
            try {
                Context context = BaseApplication.getMyApplicationContext();
                // Returning here still runs the finally block, which finds nothing opened yet.
                if (context == null) {
                    return;
                }
                //创建并锁定锁定file
                File file = new File(localBundleDir.getAbsolutePath() + File.separator + bundleName + "lock");
                accessFile = new RandomAccessFile(file, "rw");
                fileChannel = accessFile.getChannel();
                // tryLock does not wait. It returns null when another process holds the lock and
                // throws OverlappingFileLockException if this process already holds it. Both cases
                // end in the outer catch and skip the copy.
                fl = fileChannel.tryLock();
                // 加不到锁，抛出异常
                if (fl == null) {
                    throw new Exception("file use by other process");
                }
                //拷贝so到插件目录
                Util.copyFile(savePath, soFilePath);
                //删除下载目录
                Util.clearDownloadSpace(bundleModel.downloadDirectory);

                //如果当前插件版本消息还没发送到服务器，send message
                SharedPreferences prefs = context.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
                String currentPluginStatisticsId = prefs.getString(SpConstants.KEY_PLUGIN_DOWNLOAD_STATISTIC_VERSION(bundleModel), "");
                // The stored version differs on the first download (empty default) or after a new
                // file version, so the statistics request goes out once per version.
                if (!TextUtils.equals(currentPluginStatisticsId, bundleModel.pluginInfoModel.getFileVersion())) {
                    try {
                        Map<String, String> map = new HashMap<>();
                        map.put("downloads", bundleModel.pluginInfoModel.getId() + "");
                        EncryptHelper.signParams(map);
                        CommonRequestM.getInstanse().downloadPluginStatistics(map, null);
                        // save current id(version)
                        SharedPreferences.Editor editor = prefs.edit();
                        // The version is recorded only if signing and the request call did not
                        // throw, so a failure leaves it unset and the next completed download
                        // tries again.
                        editor.putString(SpConstants.KEY_PLUGIN_DOWNLOAD_STATISTIC_VERSION(bundleModel), bundleModel.pluginInfoModel.getFileVersion());
                        editor.commit();
                    } catch (Exception e) {
                        XmLogger2.c(TAG, "send bundle download message error " + e.toString());
                        e.printStackTrace();
                    }
                }
                //更新bundleModel信息
                SharedPreferences.Editor prefs1 = prefs.edit();
                try {
                    // A serialization failure only skips storing the model; the install or
                    // exit-flag step still runs.
                    prefs1.putString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), new Gson().toJson(bundleModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!bundleModel.hasGenerateBundleFile && mNeedInstall){
                    BundleInfoManager.getInstanse().installBundle(bundleModel, false);
                } else {
                    // Otherwise nothing is installed here, and two exit flags named for the main
                    // and play processes are set instead.
                    prefs1.putBoolean("need_exit_process_main", true);
                    prefs1.putBoolean("need_exit_process_play", true);
                }
                // All queued edits, including the model JSON, are applied together after the
                // branch.
                prefs1.apply();
                return;
            } catch (Exception e) {
                // Any failure from locking, copying or clearing lands here and skips the
                // preference updates; the finally block still releases the lock and closes the
                // channel and file.
                e.printStackTrace();
            } finally {
                //解锁文件
                if (fl != null) {
                    try {
                        fl.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //关闭文件流
                if (fileChannel != null) {
                    try {
                        fileChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (accessFile != null) {
                    try {
                        accessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
