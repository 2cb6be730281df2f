/*
 * Walks every bundle in the configured list and prepares each one that is neither generated nor
 * being generated. For such a bundle it sets the local version, creates the bundle's folders and,
 * if the bundle is not built in, hands it to the not-built-in bundle manager to prepare a
 * download. Each bundle is handled while holding its own monitor.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import com.ximalaya.ting.android.host.manager.bundleframework.BundleFileManager;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleVersionUtil;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

class BundleInitRunnable implements Runnable {
    final BundleInfoManager manager;

    BundleInitRunnable(BundleInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            for (BundleModel bundleModel : Configure.bundleList) {
                // Locking the model itself means another thread synchronizing on the same bundle
                // cannot interleave with these flag checks and path setup.
                synchronized (bundleModel) {
                    if (bundleModel.hasGenerateBundleFile) {
                        continue;
                    }
                    if (bundleModel.inGenerateBundleFile) {
                        continue;
                    }
                    //设置bundle本地对应的版本号
                    try {
                        // A version failure is only printed, so path creation and download
                        // preparation still run for this bundle.
                        BundleVersionUtil.initBundleLocalVersionNotCopyApk(bundleModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //生成每个bundle不同的文件夹
                    BundleFileManager.getInstance(BundleInfoManager.mContext).initPathForBundle(bundleModel);

                    if (!bundleModel.buildIn) {
                        manager.mNotBuildInBundleManager.prepareDownload(bundleModel);
                    }
                }
            }
        } catch (Exception e) {
            // Debug builds rethrow. Otherwise the loop simply stops at the first uncaught error,
            // and bundles after it in the list stay unprocessed.
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            }
        }

    }
}
