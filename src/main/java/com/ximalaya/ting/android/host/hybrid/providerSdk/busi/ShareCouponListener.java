/*
 * Reports the result of a coupon share to the page using a result object built by
 * ShareForCouponAction.createMultiShareResult. The object is built from status -1 for failure or 0
 * for success, together with the media the share went through. After either outcome, the listener
 * clears ShareResultManager's listener and unregisters the action's cancel receiver for the
 * container.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.xmutil.Logger;

import org.json.JSONObject;

class ShareCouponListener implements ShareResultManager.ShareListener2 {
    final ShareForCouponAction action;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;

    ShareCouponListener(ShareForCouponAction action, IHybridContainer container, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onShareFail(String media) {
        Logger.d("ShareForCouponAction", "onShareFail IN");
        // If the result object is null, no response is sent for this outcome, but the cleanup
        // below still runs.
        JSONObject jsonObject = action.createMultiShareResult(container.getActivityContext(), -1, media);
        if (jsonObject != null) {
            // The failure keeps code -1 and also carries the result object, so the page receives
            // the media details even when the share fails.
            callback.respond(NativeResponse.fail(-1, "onShareFail", jsonObject));
        }
        ShareResultManager.getInstance().clearListener();
        action.unregisterCancelReceiver(container);
    }

    @Override
    public void onShareSuccess(String media) {
        // Status 0 marks success when the shared result object is built.
        JSONObject jsonObject = action.createMultiShareResult(container.getActivityContext(), 0, media);
        if (jsonObject != null) {
            callback.respond(NativeResponse.success(jsonObject));
        }
        ShareResultManager.getInstance().clearListener();
        action.unregisterCancelReceiver(container);
    }

    @Override
    public void onShareCancel(String media) {

    }
}
