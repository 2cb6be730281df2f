/*
 * Installs one plugin bundle on a worker thread. It first takes an exclusive lock on a per-bundle
 * file in the local bundle directory, so a second process trying the same bundle fails at once. It
 * then decides whether to reuse the unpacked dex and resource files, fetch or copy the apk, or
 * give up and schedule a download. Next it loads the code through ClassLoaderManager, registers
 * the resources, applies a saved patch whose version and MD5 match, and reports to the manager's
 * global callback and then the per-call callback. Every failure goes to the same two callbacks'
 * error methods, and the finally block always releases the lock and file handles.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleFileManager;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleVersionUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.classloader.ClassLoaderManager;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.resource.DelegateResources;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * Created with everything the install needs and run once; all outcomes are reported through
 * callbacks, since run() returns nothing.
 */
class BundleInstallThread extends Thread {
    final BundleModel bundleModel;
    /**
     * Only when true, and only in the main process, does a bundle with no usable files start a
     * download before the install fails.
     */
    final boolean notifyEnabled;
    /**
     * Values 2 and 3 take downloadWithNetworkCheck; any other value takes prepareDownload.
     */
    final int installType;
    final Postcard postcard;
    final BundleInfoManager.IBundleInstallCallBack installCallBack;

    final BundleInfoManager bundleInfoManager;

    BundleInstallThread(BundleInfoManager bundleInfoManager, String name, BundleModel bundleModel, boolean notifyEnabled, int installType, Postcard postcard, BundleInfoManager.IBundleInstallCallBack installCallBack) {
        super(name);
        this.bundleInfoManager = bundleInfoManager;
        this.bundleModel = bundleModel;
        this.notifyEnabled = notifyEnabled;
        this.installType = installType;
        this.postcard = postcard;
        this.installCallBack = installCallBack;
    }


    @Override
    public void run() {
        XmLogger2.log("BundleInfoManagerTAG","asyncInstallBundle: " + bundleModel.bundleName);
        // The main bundle keeps the thread's default priority; every other bundle runs at
        // background priority.
        if (!Configure.mainBundleModel.bundleName.equalsIgnoreCase(bundleModel.bundleName)) {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
        long timeTemp = System.currentTimeMillis();
        // Static field shared by all install threads, so it holds the start time of whichever
        // thread set it last.
        BundleInfoManager.startTime = timeTemp;
        FileLock lock = null;
        FileChannel channel = null;
        RandomAccessFile lockedFile = null;
        try {
            // For a bundle named "live" the lock file is "livelock" in the local bundle directory;
            // it is opened read-write, so it is created if absent.
            String lockPath = BundleFileManager.getInstance(BundleInfoManager.mContext).getLocalBundleDir().getAbsolutePath() + File.separator + bundleModel.bundleName + "lock";
            File lockedFileTemp = new File(lockPath);
            lockedFile = new RandomAccessFile(lockedFileTemp, "rw");
            channel = lockedFile.getChannel();
            // 尝试获取文件锁
            lock = channel.tryLock();

            // tryLock does not block: it returns null when another process holds the lock. If
            // another thread in this process holds it, tryLock throws
            // OverlappingFileLockException, and the outer catch reports that as an install error.
            if (lock != null) {
                // 进程未锁定，运行业务逻辑
                bundleInfoManager.clearDirIfAppVersionUpdate(BundleInfoManager.mContext, bundleModel);

                // Local version and per-bundle paths are set here, before the checks below read
                // localVersion, dexFilePath and resourceFilePath.
                BundleVersionUtil.initBundleLocalVersionNotCopyApk(bundleModel);
                BundleFileManager.getInstance(BundleInfoManager.mContext).initPathForBundle(bundleModel);

                if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
                    XmLogger2.log("BundleInstallTime", "BundleInstallTime1 time= " + (System.currentTimeMillis() - timeTemp));
                }

                // Non-built-in bundles may reuse their unpacked files or need fetching; built-in
                // bundles take one of the two branches further down.
                if (!bundleModel.buildIn) {
                    boolean shouldUnZip = true;

                    boolean isMainProcess = BaseUtil.isMainProcess(BundleInfoManager.mContext);
                    BundleModel currentSavedBundleInfo = Util.getSavedBundleInfo(bundleModel);
                    boolean isLocalDexFileExit = new File(bundleModel.dexFilePath).exists();
                    boolean isLocalResFileExit = new File(bundleModel.resourceFilePath).exists();

                    if (currentSavedBundleInfo != null) {
                        // Only a compare result of 3, with both the dex and the resource file on
                        // disk, lets the existing files be reused, which clears shouldUnZip.
                        int compareResult = Util.checkNeedUpdate(currentSavedBundleInfo.localVersion, bundleModel.version);
                        if (compareResult == 3 && isLocalDexFileExit && isLocalResFileExit) {
                            // Even when reusing, the apk is fetched again if getBundleInfo
                            // succeeds and the saved version compared with the model's
                            // localVersion gives anything other than 3.
                            if (Util.getBundleInfo(bundleModel)
                                    && Util.checkNeedUpdate(currentSavedBundleInfo.localVersion, bundleModel.localVersion) != 3) {
                                Util.getApkFromRemote(bundleModel);
                            }
                            if (isMainProcess) {
                                bundleInfoManager.checkBundleUpdate(bundleModel, true);
                            }
                            shouldUnZip = false;
                        }
                    }
                    // If getBundleInfo succeeds the apk is taken through getApkFromRemote.
                    // Otherwise a download may be scheduled and the install aborts with "force
                    // update".
                    if (shouldUnZip) {
                        if (Util.getBundleInfo(bundleModel)) {
                            Util.getApkFromRemote(bundleModel);
                        } else {
                            if (isMainProcess) {
                                if(notifyEnabled){
                                    if(installType == 3 || installType == 2){
                                        bundleInfoManager.mNotBuildInBundleManager.downloadWithNetworkCheck(bundleModel,postcard,installType);
                                    }else{
                                        bundleInfoManager.mNotBuildInBundleManager.prepareDownload(bundleModel);
                                    }
                                }
                            }
                            bundleModel.hasGenerateBundleFile = false;
                            // This message is matched by exact string in the catch block to skip
                            // error reporting, so both places must change together.
                            throw new Exception("force update");
                        }
                    }
                } else if (ConstantsOpenSdk.isDebug && bundleInfoManager.FORCE_UPDATE_BUILD_IN_BUNDLE) {
                    //copy 内置bundle
                    Util.getApkFromLibs(bundleModel);
                    if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
                        XmLogger2.log("BundleInstallTime", "BundleInstallTime copy from asset time= " + (System.currentTimeMillis() - timeTemp));
                    }
                } else {
                    // The remaining case, a built-in bundle in normal mode, only initialises its
                    // local version and, in the main process, checks for an update.
                    boolean isMainProcess = BaseUtil.isMainProcess(BundleInfoManager.mContext);
                    BundleVersionUtil.initBundleLocalVersion(bundleModel);
                    if (isMainProcess) {
                        bundleInfoManager.checkBundleUpdate(bundleModel, true);
                    }
                }
                // The patch step has its own try, so a failure here is logged and the install
                // continues without a patch.
                try {
                    if (Configure.mainBundleModel.bundleName.equals(bundleModel.bundleName)) {
                        XmLogger2.log("BundleInstallTime", "BundleInstallTime readBundleFile time= " + (System.currentTimeMillis() - timeTemp));
                    }

                    // MODE_MULTI_PROCESS is used because the same preference file is read by
                    // several processes.
                    SharedPreferences pluginSP = BundleInfoManager.mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
                    String savedBundModel = pluginSP.getString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), "");
                    if (!TextUtils.isEmpty(savedBundModel)) {
                        BundleModel savedBundle = new Gson().fromJson(savedBundModel, BundleModel.class);
                        // Saved plugin info is adopted only when its file version equals
                        // localVersion. For example, saved "1.2.0" against local "1.2.1" skips
                        // both the plugin info and the patch.
                        if (savedBundle != null && savedBundle.pluginInfoModel != null && savedBundle.pluginInfoModel.getFileVersion().equals(bundleModel.localVersion)) {
                            bundleModel.pluginInfoModel = savedBundle.pluginInfoModel;
                            // The patch must reference the adopted plugin's id. Its .so file is
                            // copied to patchDexFilePath, and hasPatch set, only when the file
                            // exists and its MD5 matches the recorded one.
                            if (savedBundle.patchPluginInfoModel != null && savedBundle.patchPluginInfoModel.getRefPatchId() == savedBundle.pluginInfoModel.getId()) {
                                bundleModel.patchPluginInfoModel = savedBundle.patchPluginInfoModel;
                                File patchFile = new File(bundleModel.patchSoFilePath);
                                if (patchFile.exists() && Util.getMd5ByFile(patchFile).equals(bundleModel.patchPluginInfoModel.getFileMd5())) {
                                    Util.copyFile(bundleModel.patchSoFilePath, bundleModel.patchDexFilePath);
                                    bundleModel.hasPatch = true;
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    XmLogger2.log("BundleInfoManagerTAG", "get bundle sharepreferences or copy patch file error  " + e.toString());
                    e.printStackTrace();
                }

                if ("main".equals(bundleModel.bundleName)) {
                    XmLogger2.log("BundleInstallTime", "BundleInstallTime read patch time= " + (System.currentTimeMillis() - timeTemp));
                }

                // Runs after the patch step, so the patch fields and hasPatch on bundleModel are
                // already final when the apk is installed.
                ClassLoaderManager.getInstance().installBundleApk(bundleModel);
                if ("main".equals(bundleModel.bundleName)) {
                    XmLogger2.log("BundleInstallTime", "BundleInstallTime install apk= " + (System.currentTimeMillis() - timeTemp));
                }

                // After adding the resources globally, they are also installed into the current
                // top activity when that activity is a BaseFragmentActivity2.
                DelegateResources.addBundleResources(bundleModel.resourceFilePath, bundleModel.resourceFilePath);
                Activity activityTop = BaseApplication.getTopActivity();
                if (activityTop != null && activityTop instanceof BaseFragmentActivity2) {
                    ((BaseFragmentActivity2) activityTop).installResourceForHostActivityFor(bundleModel);
                }

                if ("main".equals(bundleModel.bundleName)) {
                    XmLogger2.log("BundleInstallTime", "BundleInstallTime install resource= " + (System.currentTimeMillis() - timeTemp));
                }

                SharedPreferences sp = BundleInfoManager.mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
                String installStatVersion = sp.getString(SpConstants.KEY_PLUGIN_INSTALL_STATISTIC_VERSION(bundleModel), "");

                // The statistics task runs only when the stored statistics version differs from
                // the current file version. For example, stored "" against "2.0" runs it, and a
                // stored "2.0" against "2.0" does not.
                if (bundleModel.pluginInfoModel != null && !TextUtils.equals(installStatVersion, bundleModel.pluginInfoModel.getFileVersion())) {
                    new BundleInstallStatTask(this, sp).myexec();
                }

                if ("main".equals(bundleModel.bundleName)) {
                    XmLogger2.log("BundleInstallTime", "BundleInstallTime send statics= " + (System.currentTimeMillis() - timeTemp));
                }

                // Set before the callbacks fire, so callbacks see the bundle as generated.
                bundleModel.hasGenerateBundleFile = true;

                // The global callback is notified before the per-call one, in the same order as in
                // the error path.
                if (bundleInfoManager.mGlobalBundleInstallCallBack != null) {
                    bundleInfoManager.mGlobalBundleInstallCallBack.onInstallSuccess(bundleModel);
                }

                if (installCallBack != null) {
                    installCallBack.onInstallSuccess(bundleModel);
                }

                if ("main".equals(bundleModel.bundleName)) {
                    XmLogger2.log("BundleInstallTime", "BundleInstallTime install success= " + (System.currentTimeMillis() - timeTemp));
                }
                XmLogger2.log("BundleInfoManagerTAG", bundleModel.bundleName + " install success");
            } else {

                //文件已被其他进程锁定，抛出异常
                throw new Exception("file use by other process");
            }
        } catch (Throwable tr) {
            // Every failure, including the lock being held elsewhere and "force update", clears
            // the flag and reaches both error callbacks.
            bundleModel.hasGenerateBundleFile = false;
            if (bundleInfoManager.mGlobalBundleInstallCallBack != null) {
                bundleInfoManager.mGlobalBundleInstallCallBack.onInstallError(tr, bundleModel);
            }

            if (installCallBack != null) {
                installCallBack.onInstallError(tr, bundleModel);
            }

            // 非 force update 的错误才上报
            try {
                // Errors with a null message, such as many NullPointerExceptions, are not reported
                // either, only logged below.
                if (tr.getMessage() != null && !"force update".equals(tr.getMessage())) {
                    XDCSCollectUtil.statErrorToXDCS("BundleFramework", bundleModel.bundleName + " bundle install error " + tr);

                    // The wrapper carries the original stack trace, so the crash report shows
                    // where the install failed rather than this line.
                    Exception exception = new Exception("BundleFramework" + bundleModel.bundleName + " bundle install error " + tr);
                    exception.setStackTrace(tr.getStackTrace());
                    CrashReport.postCatchedException(exception);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            XmLogger2.log("BundleInfoManagerTAG", bundleModel.bundleName + " install error : " + tr);
        } finally {
            // Cleared on every path, success or failure.
            bundleModel.inGenerateBundleFile = false;
            // Lock, channel and file are released in that order, each in its own try, so one
            // failing close does not skip the others.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lockedFile != null) {
                try {
                    lockedFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
