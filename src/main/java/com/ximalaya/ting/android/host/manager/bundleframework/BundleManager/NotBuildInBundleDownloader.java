/*
 * Drives downloads of plugin bundles that are not built into the app. prepareDownload checks in
 * the background whether a bundle's saved info, version, and dex and resource files are current;
 * if not, it asks the server for plugin info and hands the reply to NotBuildInInfoCallback.
 * downloadWithNetworkCheck is the user-facing entry: it either shows a toast or posts a
 * ShowHintDialogTask to the main thread. That task leads to showDownloadingDialog, whose listener
 * handles failures and retries.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.facade.Postcard;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BaseBundleDownloadTask;
import com.ximalaya.ting.android.host.manager.bundleframework.download.BundleDownloadManager;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.io.File;

class NotBuildInBundleDownloader {
    private static final String TAG = "NotBuildInBundleManager";
    private Context context;

    NotBuildInBundleDownloader(Context context) {
        this.context = context;
    }
    /**
     * Returns without effect when the bundle framework is off, the model is null or the bundle is
     * built in.
     */
    void prepareDownload(BundleModel model) {

        if (!ConstantsOpenSdk.isBundleFrameWork) {
            return;
        }

        if (model == null || model.buildIn) {
            return;
        }
        BundleModel savedBundle = Util.getSavedBundleInfo(model);
        boolean dexIsExist = new File(model.dexFilePath).exists();
        boolean resIsExist = new File(model.resourceFilePath).exists();
        // A request is considered when there is no saved info, the version check is not 3, or
        // either file is missing. Even then, the server is asked only if Util.getBundleInfo
        // returns false.
        if (savedBundle == null ||
                Util.checkNeedUpdate(savedBundle.localVersion, model.version) != 3 ||
                        !dexIsExist || !resIsExist) {
            if (!Util.getBundleInfo(model)) {
                // Only the first package name is sent, and an empty name skips the request.
                String packageName = model.packageNameList.get(0);
                if (!TextUtils.isEmpty(packageName)) {
                    BundleRequestCache.getInstance().getPluginInfo(packageName, new NotBuildInInfoCallback(this, model));
                }
            }
        }
    }

    void downloadWithNetworkCheck(BundleModel model, Postcard postcard, int type) {
        if (model.isDownloading) {
            return;
        }
        Activity topActivity = BaseApplication.getTopActivity();
        Handler handler = new Handler(Looper.getMainLooper());
        // Nothing happens unless the top activity is a MainActivity; the instanceof check also
        // excludes null.
        if (topActivity != null && topActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) topActivity;
            BaseBundleDownloadTask downloadProgress = BundleDownloadManager.getInstance().getDownloadBundle(model.bundleName);
            // A task that is already running with mobile download allowed only triggers a toast,
            // so no second dialog opens.
            if (downloadProgress != null && downloadProgress.canDownloadInMobile && downloadProgress.isDownloading) {
               CustomToast.showFailToast("正在下载");
            } else if (NetworkUtils.isNetworkAvaliable(context)) {
                // Posting to a Handler on the main looper makes the hint or downloading dialog
                // appear on the UI thread.
                handler.post(new ShowHintDialogTask(this, type, model, topActivity, mainActivity, postcard));
            } else {
                CustomToast.showFailToast("请联网下载插件");
            }
        }
    }

    void showDownloadingDialog(MainActivity activity, BundleModel model, Postcard postcard) {
        PluginDownloadingDialog pluginDownloadingDialog = new PluginDownloadingDialog();
        Bundle bundle = new Bundle();
        // The bundle name goes to the dialog under "bundle_activity_tag", and the postcard lets
        // DownloadCompleteTask navigate once the download ends.
        bundle.putString("bundle_activity_tag", model.bundleName);
        pluginDownloadingDialog.setArguments(bundle);
        pluginDownloadingDialog.setPostCard(postcard);
        pluginDownloadingDialog.setOnActionListener(new DownloadingDialogListener(this, activity, model, postcard));
        pluginDownloadingDialog.show(activity.getSupportFragmentManager());
    }
}
