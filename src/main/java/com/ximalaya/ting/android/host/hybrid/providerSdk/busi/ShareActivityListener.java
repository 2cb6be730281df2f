/*
 * Reports the result of a share started by ShareActivityAction back to the page.
 * ShareResultManager calls onShareSuccess or onShareFail, and each sends a bare success or fail
 * response. Each then clears the manager's listener and asks the action to unregister its cancel
 * receiver for this container.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ShareActivityListener implements ShareResultManager.ShareListener2 {
    final ShareActivityAction action;
    final BaseJsSdkAction.ActionCallback callback;
    final IHybridContainer container;

    ShareActivityListener(ShareActivityAction action, BaseJsSdkAction.ActionCallback callback, IHybridContainer container) {
        this.action = action;
        this.callback = callback;
        this.container = container;
    }

    @Override
    public void onShareFail(String media) {
        callback.respond(NativeResponse.fail());
        // Clearing the shared listener detaches this instance, so a later share is not reported to
        // this page's callback.
        ShareResultManager.getInstance().clearListener();
        // Unregistering the cancel receiver after a result stops a later cancel broadcast from
        // sending a second response to the same callback.
        action.unregisterCancelReceiver(container);
    }

    @Override
    public void onShareSuccess(String media) {
        callback.respond(NativeResponse.success());
        ShareResultManager.getInstance().clearListener();
        action.unregisterCancelReceiver(container);
    }

    @Override
    public void onShareCancel(String media) {

    }
}
