/*
 * Runnable that empties one domain in HybridCacheManager and then reports success through the
 * callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ClearItemRunnable implements Runnable {
    ClearItemRunnable(ClearItemAction action, String compId, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.compId = compId;
        this.callback = callback;
    }

    final ClearItemAction action;
    final String compId;
    final BaseJsSdkAction.ActionCallback callback;

    @Override
    public void run() {
        HybridCacheManager.getInstance().clearDomain(compId);
        // clearDomain returns nothing and catches its own SQL errors, so success is reported
        // whenever it returns.
        callback.respond(NativeResponse.success());
    }
}
