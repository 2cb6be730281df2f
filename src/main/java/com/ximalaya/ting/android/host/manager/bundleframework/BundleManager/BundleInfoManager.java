/*
 * Installs plugin bundles at runtime and keeps them current. A single lazily built instance,
 * usable only after init() has stored the application context, loads each bundle's code and
 * resources. installBundle does this synchronously, and asyncInstallBundle does it through a
 * worker thread; both report to a global callback and a per-call callback. Update and patch checks
 * go through a shared request cache, with callbacks that hold this manager and the bundle model.
 * Revert requests are stored as flags in the "plugin_share_file" preferences and carried out by
 * checkRevert on a later start. In the main process, once update checks begin, the manager exits
 * the app after a minute in the background if nothing is playing.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.ActivityManagerDetacher;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.activity.base.BaseFragmentActivity2;
import com.ximalaya.ting.android.host.manager.app.AppExitHelper;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleFileManager;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.classloader.ClassLoaderManager;
import com.ximalaya.ting.android.host.manager.bundleframework.constant.SpConstants;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.resource.DelegateResources;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.host.util.StatisticsUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.Logger;
import com.ximalaya.ting.android.xmutil.NetworkUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Serves as both the app-status listener and the main-looper handler callback, so a background
 * event can schedule a delayed exit check that a foreground event cancels.
 */
public class BundleInfoManager implements ActivityManagerDetacher.AppStatusListener, Handler.Callback {


    /**
     * Set only by init(); the constructor, getInstanse() and most methods read it, so init() must
     * run before the first getInstanse() call.
     */
    static Context mContext;
    public static boolean isRefreshBundle = false;
    public static long startTime = 0;
    /**
     * Message code for the delayed exit check; it is posted on background and removed on
     * foreground.
     */
    private static final int MESSAGE_CHECK_EXIT_ADD = 1;
    public static final String TAG = "BundleInfoManagerTAG";

    //如果bundle没有安装，后台下载bundle
    public static final int BUNDLE_MISS_POLICY_DOWNLOAD_IN_BACKGROUND = 1;

    //如果bundle没有安装，显示进度条下载
    public static final int BUNDLE_MISS_POLICY_DOWNLOAD_SHOW_PROGRESS = 2;

    //如果bundle没有安装，询问用户是否下载
    public static final int BUNDLE_MISS_POLICY_DOWNLOAD_ASK_USER = 3;

    public static final String ACTIVITY_BUNDLE_TAG = "bundle_activity_tag";
    /**
     * Minimum gap of ten hours between non-forced update checks for one bundle while cached
     * requests are in use, compared against bundleModel.lastUpdateTime.
     */
    public static long CHECK_PLUGIN_TIME_INTERNAERL = TimeUnit.HOURS.toMillis(10);
    /**
     * Notified alongside the per-call callback for each install outcome; may be null.
     */
    IBundleInstallCallBack mGlobalBundleInstallCallBack;
    NotBuildInBundleDownloader mNotBuildInBundleManager;

    private volatile static BundleInfoManager singleton;
    /**
     * Keeps the app-status registration to at most once, done on the first background update.
     */
    private volatile boolean mHasRegisterAppStatus = false;

    /**
     * Created only in the main process, so in other processes the background and foreground hooks
     * do nothing.
     */
    private @Nullable Handler mHandler;

    /**
     * Read once from preferences with a default of true; in debug builds a true value turns off
     * update checks.
     */
    final boolean FORCE_UPDATE_BUILD_IN_BUNDLE;
    /**
     * Requires mContext to be set already; in the main process it also registers the network
     * receiver and builds a main-looper handler that routes messages to handleMessage.
     */
    private BundleInfoManager() {
        if (BaseUtil.isMainProcess(mContext)) {
            NetworkStateReceiver.register(mContext);
            mHandler = new Handler(Looper.getMainLooper(), this);
        }
        FORCE_UPDATE_BUILD_IN_BUNDLE = SharedPreferencesUtil.getInstance(mContext).getBoolean("force_update_build_in_bundle", true);
        mNotBuildInBundleManager = new NotBuildInBundleDownloader(mContext);
    }

    /**
     * Double-checked locking on the class with a volatile field, so concurrent first calls build
     * exactly one instance.
     */
    public static BundleInfoManager getInstanse() {
        if (singleton == null) {
            synchronized (BundleInfoManager.class) {
                if (singleton == null) {
                    singleton = new BundleInfoManager();
                }
            }
        }
        return singleton;
    }

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Replaces any earlier global callback; null turns global notifications off.
     */
    public void setGlobalBundleInstallCallBack(IBundleInstallCallBack globalBundleInstallCallBack) {
        this.mGlobalBundleInstallCallBack = globalBundleInstallCallBack;
    }

    /**
     * Install outcome callbacks; they may be invoked on the caller's thread or on the thread doing
     * the install.
     */
    public static interface IBundleInstallCallBack {
        void onInstalling(BundleModel bundleModel);

        void onInstallSuccess(BundleModel bundleModel);

        void onInstallError(Throwable throwable, BundleModel bundleModel);
    }

    /**
     * Uses the ask-the-user policy for a missing bundle.
     */
    public void asyncInstallBundle(final BundleModel bundleModel, final boolean isUpdate, IBundleInstallCallBack callback,final Postcard postcard) {
        asyncInstallBundle(bundleModel,isUpdate,callback,postcard, BUNDLE_MISS_POLICY_DOWNLOAD_ASK_USER);
    }

    /**
     * Returns at once; the outcome reaches the callbacks either here or later from
     * BundleInstallThread. There are three cases. If the bundle is already installed, success is
     * reported, and on the unlocked fast path an update check is also started. If an install is in
     * progress, onInstalling is reported. Otherwise inGenerateBundleFile is set under the model's
     * lock before the thread starts, so a second caller sees it and does not start another
     * install.
     */
    public void asyncInstallBundle(final BundleModel bundleModel, final boolean isUpdate, final IBundleInstallCallBack callback,final Postcard postcard,int missPolicy) {
        if (bundleModel.hasGenerateBundleFile) {
            checkBundleUpdate(bundleModel);
            if (mGlobalBundleInstallCallBack != null) {
                mGlobalBundleInstallCallBack.onInstallSuccess(bundleModel);
            }
            if (callback != null) {
                callback.onInstallSuccess(bundleModel);
            }
            return;
        }
        // Recheck under the same lock installBundle takes, because another thread may have
        // finished or started an install between the first check and here.
        synchronized (bundleModel) {
            if (bundleModel.hasGenerateBundleFile) {
                if (mGlobalBundleInstallCallBack != null) {
                    mGlobalBundleInstallCallBack.onInstallSuccess(bundleModel);
                }
                if (callback != null) {
                    callback.onInstallSuccess(bundleModel);
                }
                return;
            }
            if (bundleModel.inGenerateBundleFile) {
                if (mGlobalBundleInstallCallBack != null) {
                    mGlobalBundleInstallCallBack.onInstalling(bundleModel);
                }
                if (callback != null) {
                    callback.onInstalling(bundleModel);
                }
                return;
            }
            bundleModel.inGenerateBundleFile = true;

            Thread thread = new BundleInstallThread(this, "install bundle:" + bundleModel.bundleName, bundleModel, isUpdate,missPolicy,postcard,callback);
            thread.start();
        }
    }

    /**
     * Blocking install guarded by the model's monitor; a second caller waits, then returns at the
     * recheck if the first one succeeded. Built-in bundles take the APK from the bundled libs.
     * Other bundles download only when Util.getBundleInfo reports success, and otherwise fail with
     * the "force update" marker. On any failure the installed flag is cleared, the global callback
     * hears the error and the exception is rethrown; the in-progress flag is cleared in finally
     * whatever happens.
     */
    public void installBundle(BundleModel bundleModel, boolean isUpdate) throws Exception {
        if (bundleModel.hasGenerateBundleFile) {
            return;
        }
        synchronized (bundleModel) {
            if (bundleModel.hasGenerateBundleFile) {
                return;
            }
            Logger.log(TAG, bundleModel.bundleName + " start install bundle");
            bundleModel.inGenerateBundleFile = true;
            try {
                BundleFileManager.getInstance(mContext).initPathForBundle(bundleModel);
                boolean bundleUpdateSuccess = Util.getBundleInfo(bundleModel);
                if (bundleModel.buildIn) {
                    new File(bundleModel.soFilePath);
                    Util.getApkFromLibs(bundleModel);
                } else {
                    if (bundleUpdateSuccess) {
                        Util.getApkFromRemote(bundleModel);
                    } else {
                        bundleModel.hasGenerateBundleFile = false;
                        // The catch block below matches this exact message to skip error
                        // reporting.
                        throw new Exception("force update");
                    }
                }

                ClassLoaderManager.getInstance().installBundleApk(bundleModel);
                DelegateResources.addBundleResources(bundleModel.resourceFilePath, bundleModel.resourceFilePath);
                // Only a top activity that is a host fragment activity also receives the bundle's
                // resources.
                Activity activity = BaseApplication.getTopActivity();
                if (activity != null && activity instanceof BaseFragmentActivity2) {
                    ((BaseFragmentActivity2) activity).installResourceForHostActivityFor(bundleModel);
                }
                // Install statistics are sent at most once per local version: only when the
                // downloaded plugin's file version equals localVersion and differs from the last
                // reported version, which is then stored. A failure here is logged and does not
                // fail the install.
                try {
                    SharedPreferences sPrefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
                    String json = sPrefs.getString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), "");
                    if (!TextUtils.isEmpty(json)) {
                        Gson gson = new Gson();
                        PluginInfoModel pluginInfoModel = gson.fromJson(json, PluginInfoModel.class);
                        String version = sPrefs.getString(SpConstants.KEY_PLUGIN_INSTALL_STATISTIC_VERSION(bundleModel), "");
                        if (pluginInfoModel.getFileVersion().equals(bundleModel.localVersion) && !TextUtils.equals(
                            bundleModel.localVersion, version)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("installs", "" + pluginInfoModel.getId());
                            StatisticsUtil.report(map);
                            CommonRequestM.getInstanse().downloadPluginStatistics(map, null);
                            Editor editor = sPrefs.edit();
                            editor.putString(SpConstants.KEY_PLUGIN_INSTALL_STATISTIC_VERSION(bundleModel), bundleModel.localVersion);
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                    Logger.log(TAG, "send bundle install message error " + e.toString());
                    e.printStackTrace();
                }

                // Set only after the class loader and resources are in place, because the early
                // checks in both install methods treat it as ready to use.
                bundleModel.hasGenerateBundleFile = true;
                if (mGlobalBundleInstallCallBack != null) {
                    mGlobalBundleInstallCallBack.onInstallSuccess(bundleModel);
                }
                Logger.log(TAG, bundleModel.bundleName + " install success");
            } catch (Exception ex) {
                bundleModel.hasGenerateBundleFile = false;
                if (mGlobalBundleInstallCallBack != null) {
                    mGlobalBundleInstallCallBack.onInstallError(ex, bundleModel);
                }
                try {
                    // Reports only real failures to the error collector and the crash reporter,
                    // skipping a null message or the force-update marker; the wrapper exception
                    // keeps the original stack trace.
                    if (ex.getMessage() != null && !"force update".equals(ex.getMessage())) {
                        XDCSCollectUtil.statErrorToXDCS("BundleFramework",bundleModel.bundleName + " bundle install error " + ex);
                        Exception exception = new Exception("BundleFramework: " + bundleModel.bundleName + " bundle install error " + ex);
                        exception.setStackTrace(ex.getStackTrace());
                        CrashReport.postCatchedException(exception);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                Logger.log(TAG, bundleModel.bundleName + " install error : " + ex);

                throw ex;
            } finally {
                bundleModel.inGenerateBundleFile = false;
            }
        }
    }

    /**
     * Runs BuildInBundleUpdateTask off the caller's thread, except in debug builds with forced
     * built-in updates.
     */
    public void checkBuildInBundleUpdate() {
        if (ConstantsOpenSdk.isDebug && FORCE_UPDATE_BUILD_IN_BUNDLE) {
            return;
        }
        MyAsyncTask.execute(new BuildInBundleUpdateTask(this));
    }

    /**
     * Only records a flag, written asynchronously by apply(); the revert itself happens in
     * checkRevert on a later start in the main process.
     */
    public void scheduleRevertPlugin(Context mContext, BundleModel bundleModel) {
        if (mContext == null || bundleModel == null) {
            return;
        }
        SharedPreferences sPrefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        Editor editor = sPrefs.edit();
        editor.putBoolean(SpConstants.NEED_REVERT_PLUGIN(bundleModel), true);
        editor.apply();
    }

    /**
     * Flags a patch revert, which checkRevert attempts only when no full plugin revert is flagged
     * for the same bundle.
     */
    public void scheduleRevertPluginPatch(Context mContext, BundleModel bundleModel) {
        if (mContext == null || bundleModel == null) {
            return;
        }
        SharedPreferences sPrefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        Editor editor = sPrefs.edit();
        editor.putBoolean(SpConstants.NEED_REVERT_PLUGIN_PATCH(bundleModel), true);
        editor.apply();
    }

    public void checkBundleUpdate(final BundleModel bundleModel) {
        checkBundleUpdate(bundleModel, false);
    }

    /**
     * Guards run in order: a null model, then debug with forced updates, then the ten-hour
     * throttle, which applies only when the check is not forced and cached requests are in use.
     * For example, a bundle checked 3 hours ago is skipped, while one checked 11 hours ago
     * proceeds. lastUpdateTime is stamped only after the network check passes, so an offline call
     * does not delay the next attempt.
     */
    public void checkBundleUpdate(final BundleModel bundleModel,boolean forceCheck) {
        if(bundleModel==null)
            return;
        if (ConstantsOpenSdk.isDebug && FORCE_UPDATE_BUILD_IN_BUNDLE) {
            return;
        }
        if (!forceCheck && BundleRequestCache.isUseOldRequest()
            && System.currentTimeMillis() - bundleModel.lastUpdateTime < CHECK_PLUGIN_TIME_INTERNAERL) {
            return;
        }
        if(!NetworkUtil.isNetworkAvailable(mContext))
            return;
        bundleModel.lastUpdateTime = System.currentTimeMillis();
        gotoBackGroundUpdate(bundleModel);
    }

    public void gotoBackGroundUpdate(final BundleModel bundleModel) {
        if (!ConstantsOpenSdk.isBundleFrameWork) {
            return;
        }
        if (bundleModel == null) {
            return;
        }
        Logger.log(TAG, "gotoBackGroundUpdate for: " + bundleModel.bundleName);

        // Registration happens here, so the background exit timer is armed only after the first
        // update check.
        if (!mHasRegisterAppStatus) {
            MainApplication.getInstance().addAppStatusListener(this);
            mHasRegisterAppStatus = true;
        }
        // Requires a non-empty packageNameList; only the first name is queried, and an empty name
        // skips the request.
        final String packageName = bundleModel.packageNameList.get(0);
        if (!TextUtils.isEmpty(packageName)) {
            BundleRequestCache.getInstance().getPluginInfo(packageName, new PluginInfoCallback(this,bundleModel));
        }
    }

    /**
     * Asks the shared cache for patch info for the first package name; PatchUpdateCallback
     * receives this manager and the model.
     */
    final void checkPluginPatch(final BundleModel bundleModel) {
        final String packageName = bundleModel.packageNameList.get(0);
        if (!TextUtils.isEmpty(packageName)) {
            BundleRequestCache.getInstance().getPatchInfo(packageName, new PatchUpdateCallback(this,bundleModel));
        }
    }

    /**
     * Same query as checkPluginPatch, but the reply goes to PatchCheckCallback.
     */
    final void checkDispatchBundlePatch(final BundleModel bundleModel) {
        final String packageName = bundleModel.packageNameList.get(0);
        if (!TextUtils.isEmpty(packageName)) {
            BundleRequestCache.getInstance().getPatchInfo(packageName, new PatchCheckCallback(this,bundleModel));
        }
    }

    /**
     * Cleans up built-in bundles once per app version. The cleanup runs when no apply version is
     * stored or when checkVersionFourUpdate reports that the current version is newer. It reverts
     * any patch, reverts the plugin and empties the bundle's origin folder under the internal dex
     * path.
     */
    final void clearDirIfAppVersionUpdate(Context mContext, BundleModel bundleModel) {
        if (bundleModel == null) {
            return;
        }

        if (!bundleModel.buildIn) {
            return;
        }

        SharedPreferences prefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        String lastApplyVersion = prefs.getString(SpConstants.KEY_BUNDLE_APPLY_VERSION_FOUR(bundleModel), "");
        String currentVersion = DeviceUtil.getVersionFour(mContext);

        boolean needApply = false;
        if (TextUtils.isEmpty(lastApplyVersion)) {
            needApply = true;
        } else if (checkVersionFourUpdate(lastApplyVersion, currentVersion)) {
            needApply = true;
        }

        if (!needApply) {
            return;
        }

        boolean revertPatchSuccess = doRevertPatchIfExists(mContext, bundleModel);
        boolean revertPluginSuccess = doRevertPlugin(mContext, bundleModel);
        boolean deleteOriginDirSuccess = false;
        File bundleFilePath = BundleFileManager.getInstance(mContext).getInternalDexPath();
        File originDir = new File(bundleFilePath, bundleModel.bundleName + File.separator + "origin");
        try {
            deleteOriginDirSuccess = Util.deleteFolderKeepRootDir(originDir.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Leaving the stored version untouched keeps needApply true, so all three steps are
        // retried on the next call.
        if (!revertPatchSuccess || !revertPluginSuccess || !deleteOriginDirSuccess) {
            Logger.log(TAG,
                "bundleName : " + bundleModel.bundleName + " revertPatchSuccess : " + revertPatchSuccess + " revertPluginSuccess : " + revertPluginSuccess + " deleteOriginDirSuccess : " + deleteOriginDirSuccess);
            return;
        }

        // Stored only after all three steps succeeded, which stops the cleanup from running again
        // for this version.
        prefs.edit().putString(SpConstants.KEY_BUNDLE_APPLY_VERSION_FOUR(bundleModel), currentVersion).apply();

        Logger.log(TAG,
            "app version update : from " + lastApplyVersion + " to " + currentVersion + ",has cleared bundle dir for " + bundleModel.bundleName + " bundle");
    }


    /**
     * When no download model is saved there is no patch to remove, and that counts as success.
     */
    private boolean doRevertPatchIfExists(Context mContext, BundleModel bundleModel) {
        if (mContext == null || bundleModel == null) {
            return false;
        }
        SharedPreferences prefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        String json = prefs.getString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), "");
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        return doRevertPluginPatch(mContext, bundleModel);
    }

    /**
     * Removes the patch info from the saved download model and writes the model back. It then
     * removes the bundle's dex folders "a" and "b" and the patch file, treating missing files as
     * already deleted. It returns false, deleting nothing, when no model is saved, the model
     * cannot be parsed or it has no patch info.
     */
    public boolean doRevertPluginPatch(Context mContext, BundleModel bundleModel) {
        if (mContext == null || bundleModel == null) {
            return false;
        }
        Logger.log(TAG, "doRevertPluginPatch for: " + bundleModel.bundleName);


        SharedPreferences prefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        String json = prefs.getString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), "");
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        BundleModel saveBundleModel = null;
        try {
            Gson gson = new Gson();
            saveBundleModel = gson.fromJson(json, BundleModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (saveBundleModel == null || saveBundleModel.patchPluginInfoModel == null) {
            return false;
        }

        // The model is rewritten before any deletion, so even if a delete fails, the stored model
        // no longer carries patch info.
        saveBundleModel.patchPluginInfoModel = null;
        Gson gson = new Gson();
        String downloadBundleJson = gson.toJson(saveBundleModel);
        prefs.edit().putString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), downloadBundleJson).apply();

        File dexA = new File(mContext.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + bundleModel.bundleName + File.separator + "a");
        File dexB = new File(mContext.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + bundleModel.bundleName + File.separator + "b");
        File patchFile = new File(mContext.getDir("bundle_dir", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + bundleModel.patchBundleName);
        boolean deleteDexASuccess;
        if (!dexA.exists()) {
            deleteDexASuccess = true;
        } else {
            try {
                deleteDexASuccess = Util.deleteFolderKeepRootDir(dexA.getAbsolutePath());
            } catch (Exception e) {
                deleteDexASuccess = false;
                e.printStackTrace();
            }
        }

        boolean deleteDexBSuccess;
        if (!dexB.exists()) {
            deleteDexBSuccess = true;
        } else {
            try {
                deleteDexBSuccess = Util.deleteFolderKeepRootDir(dexB.getAbsolutePath());
            } catch (Exception e) {
                deleteDexBSuccess = false;
                e.printStackTrace();
            }
        }

        boolean deletePatchBundleFileSuccess;
        if (!patchFile.exists()) {
            deletePatchBundleFileSuccess = true;
        } else {
            deletePatchBundleFileSuccess = patchFile.delete();
        }

        return deleteDexASuccess && deleteDexBSuccess && deletePatchBundleFileSuccess;
    }

    /**
     * Blanks both the saved and the downloaded model entries, then deletes the plugin file named
     * by soFileName. It returns true if that file was never there or was deleted, and false only
     * if deletion failed. The preferences come from the parameter context, but the directory comes
     * from the static one.
     */
    public boolean doRevertPlugin(Context mContext, BundleModel bundleModel) {
        if (mContext == null || bundleModel == null) {
            return false;
        }
        SharedPreferences sPrefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        Editor editor = sPrefs.edit();
        editor.putString(SpConstants.KEY_SAVE_BUNDLE_MODEL(bundleModel), "");
        editor.apply();

        editor = sPrefs.edit();
        editor.putString(SpConstants.KEY_DOWNLOAD_BUNDLE_MODEL(bundleModel), "");
        editor.apply();

        // the bundle directory is resolved from the context given to init()
        String bundleFilePath = BundleInfoManager.mContext.getDir("bundle_dir", Context.MODE_PRIVATE).getAbsolutePath();

        File file = new File(bundleFilePath +
            File.separator + bundleModel.soFileName);

        if (file.exists()) {
            if (file.delete()) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onAppGoToForeground(Activity activity) {
        // Cancels any pending exit check when the app returns within the delay.
        if (mHandler != null) {
            Logger.log(TAG, "remove MESSAGE_CHECK_EXIT_ADD");
            mHandler.removeMessages(MESSAGE_CHECK_EXIT_ADD);
        }
    }

    @Override
    public void onAppGoToBackground(@Nullable Activity activity) {
        if (mHandler != null) {
            Logger.log(TAG, "send MESSAGE_CHECK_EXIT_ADD");
            // Fires the exit check 60 000 ms later unless a foreground event removes it first.
            mHandler.sendEmptyMessageDelayed(MESSAGE_CHECK_EXIT_ADD, 60 * 1000);
        }
    }

    /**
     * Runs on the main looper; it returns true only for the exit-check message so that other codes
     * are left unhandled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_CHECK_EXIT_ADD:
                checkExitApp();
                return true;
        }
        return false;
    }

    /**
     * Keeps the app alive while playback continues; otherwise it exits through AppExitHelper.
     */
    private void checkExitApp() {
        Logger.log(TAG, "checkExitApp invoked");
        if (XmPlayerManager.getInstance(mContext).isPlaying()) {
            return;
        }
        AppExitHelper.exitApp(mContext);
    }

    /**
     * Carries out the flags set by scheduleRevertPlugin and scheduleRevertPluginPatch, only in the
     * main process and not on a first install. The dispatch bundle is skipped. For each bundle, a
     * plugin revert takes precedence over a patch revert. A flag is cleared only when its revert
     * succeeds, so a failed revert is retried on the next start.
     */
    public void checkRevert(final Context mContext) {
        if (ToolUtil.isFirstInstallApp(mContext)) {
            return;
        }
        if (!BaseUtil.isMainProcess(mContext)) {
            return;
        }
        SharedPreferences sPrefs = mContext.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS);
        Editor editor;
        boolean killAllOtherProcess = false;
        for (BundleModel bundleModel : Configure.bundleList) {
            if (Configure.dispatchBundleModel.bundleName.equals(bundleModel.bundleName)) {
                continue;
            }
            if (sPrefs.getBoolean(SpConstants.NEED_REVERT_PLUGIN(bundleModel), false)
                    && doRevertPlugin(mContext, bundleModel)) {
                editor = sPrefs.edit();
                editor.putBoolean(SpConstants.NEED_REVERT_PLUGIN(bundleModel), false);
                editor.apply();
                killAllOtherProcess = true;
            } else if (sPrefs.getBoolean(SpConstants.NEED_REVERT_PLUGIN_PATCH(bundleModel), false)
                    && doRevertPluginPatch(mContext, bundleModel)) {
                editor = sPrefs.edit();
                editor.putBoolean(SpConstants.NEED_REVERT_PLUGIN_PATCH(bundleModel), false);
                editor.apply();
                killAllOtherProcess = true;
            }
        }

        // Called once after the loop, and only if at least one revert succeeded.
        if (killAllOtherProcess) {
            Util.killAllOtherProcess(mContext);
        }
    }

    private boolean checkVersionFourUpdate(String lastApplyVersion, String currentVersion) {
        if (!checkVersionFour(lastApplyVersion)) {
            return true;
        }

        if (!checkVersionFour(currentVersion)) {
            return false;
        }
        String[] splitOld = lastApplyVersion.split("\\.");
        String[] splitNew = currentVersion.split("\\.");
        try {
            int oldV1 = Integer.parseInt(splitOld[0]);
            int newV1 = Integer.parseInt(splitNew[0]);
            int oldV2 = Integer.parseInt(splitOld[1]);
            int newV2 = Integer.parseInt(splitNew[1]);

            int oldV3 = Integer.parseInt(splitOld[2]);
            int newV3 = Integer.parseInt(splitNew[2]);

            int oldV4 = Integer.parseInt(splitOld[3]);
            int newV4 = Integer.parseInt(splitNew[3]);

            if (oldV1 >= newV1 && oldV2 >= newV2 && oldV3 >= newV3 && oldV4 >= newV4) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean checkVersionFour(String version) {
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] split = version.split("\\.");
        if (split == null || split.length != 4) {
            return false;
        }
        try {
            Integer.parseInt(split[0]);
            Integer.parseInt(split[1]);
            Integer.parseInt(split[2]);
            Integer.parseInt(split[3]);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
