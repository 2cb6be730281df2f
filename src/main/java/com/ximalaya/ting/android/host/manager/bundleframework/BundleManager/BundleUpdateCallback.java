/*
 * Receives the merged plugin-and-patch update response for the request cache. It merges the
 * response, runs the cache's post-update step and clears the updating flag, then re-checks the
 * dispatch bundle. The updating flag is cleared on every outcome, whether the response is null,
 * successful or an error, so a later update can start.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.bundleframework.classloader.ClassLoaderManager;
import com.ximalaya.ting.android.host.model.plugin.PluginAndPatchModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class BundleUpdateCallback implements IDataCallBack<PluginAndPatchModel> {
    final BundleRequestCache cache;

    BundleUpdateCallback(BundleRequestCache cache) {
        this.cache = cache;
    }

    @Override
    public void onSuccess(@Nullable PluginAndPatchModel object) {
        if (object == null) {
            XmLogger2.log("BundleRequestCache", "Update onSuccess but response is null");
            cache.mIsUpdating = false;
            return;
        }

        // Merge, post-update work and the flag reset happen under the cache's monitor, so other
        // code locking the cache sees them as one step.
        synchronized(cache) {
            cache.mergePluginAndPatch(object.getPlugin(), object.getPluginJar());
            cache.doAfterUpdated();
            cache.mIsUpdating = false;
        }
        //更新后立即检查一次dispatch插件
        BundleInfoManager.getInstanse().checkBundleUpdate(ClassLoaderManager.getInstance().getDispatchBundleModel(), true);
    }

    @Override
    public void onError(int code, String message) {
        XmLogger2.log("BundleRequestCache", "Update error , code : " + code + " msg : " + message);
        cache.mIsUpdating = false;
    }
}
