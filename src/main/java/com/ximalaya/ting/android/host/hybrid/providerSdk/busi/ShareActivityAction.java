/*
 * Opens the native share screen for an activity given by the page and watches the result. The base
 * class registers the cancel receiver first, then activityId is parsed and checked, the share is
 * started with type code 14, and a ShareActivityListener is set on ShareResultManager to report
 * the outcome.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.busi;

import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.util.ShareHelper;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

/**
 * @describe: 分享任意一个活动的action,调用本地分享页面,直接分享传进来的活动
 *
 */

public class ShareActivityAction extends BaseJsSdkShareAction {
    /**
     * 分享结果监听
     */
    ShareResultManager.ShareListener shareListener;

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        // The receiver is registered before validation, so it stays registered even when this
        // request is rejected.
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        String activityIdStr = jsonObject.optString("activityId");
        if (activityIdStr == null) {
            actionCallback.respond(NativeResponse.fail(-1L, "参数错误"));
            return;
        }
        int activityId;
        try {
            // A missing key gives an empty string, which parseInt rejects; both "" and "12a" are
            // answered with 参数错误.
            activityId = Integer.parseInt(activityIdStr);
        } catch (NumberFormatException e) {
            actionCallback.respond(NativeResponse.fail(-1L, "参数错误"));
            return;
        }
        if (activityId < 0) {
            actionCallback.respond(NativeResponse.fail(-1L, "活动不存在"));
            return;
        }
        try {
            ShareHelper.shareByType(hybridContainer.getActivityContext(), activityId, 14);
            shareListener = new ShareActivityListener(this, actionCallback, hybridContainer);
            ShareResultManager.getInstance().setListener(shareListener);
        } catch (Exception e) {
            // A failure here is only printed, and the page gets no response.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        // Drops this action's reference to the listener before the base class unregisters the
        // cancel receiver.
        shareListener = null;
        super.onDestroy(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        shareListener = null;
        super.reset(hybridContainer);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
