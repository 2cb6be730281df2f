/*
 * Goes through Configure.bundleList in order on whatever thread runs it. It asks the manager to
 * check for updates only for bundles that are both built in and marked isDl.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;

/**
 * Asks the server, in the background, whether the built-in bundles have updates.
 */
class BuildInBundleUpdateTask implements Runnable {
    final BundleInfoManager manager;

    BuildInBundleUpdateTask(BundleInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (BundleModel bundleModel : Configure.bundleList) {
            // Null entries are skipped, and so are bundles lacking either flag.
            if (bundleModel != null && bundleModel.buildIn && bundleModel.isDl) {
                manager.checkBundleUpdate(bundleModel);
            }
        }
    }
}
