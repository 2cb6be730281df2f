package com.ximalaya.ting.android.host.manager.bundleframework.classloader;

import com.ximalaya.ting.android.host.manager.bundleframework.Util;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

/**
 * Copies a bundle's native libraries out of its apk while its class loader is being made.
 */
class BundleInstallTask implements Runnable {
    final ClassLoaderManager manager;
    final BundleModel bundleModel;

    BundleInstallTask(ClassLoaderManager manager, BundleModel bundleModel) {
        this.manager = manager;
        this.bundleModel = bundleModel;
    }

    @Override
    public void run() {
        try {
            Util.copyNativeLibsWhenNeed(bundleModel.originApkPath, bundleModel.libraryPath, bundleModel.xmPatchInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
