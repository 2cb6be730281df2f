/*
 * Opens the native share screen for a sound within an activity, using type code 16, after the base
 * class has registered the cancel receiver. Both ids must parse as non-negative integers. The
 * outcome reaches the page through a ShareSoundListener set on ShareResultManager, which onDestroy
 * and reset clear.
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
 * @describe: 声音分享的action
 *
 */

public class ShareSoundAction extends BaseJsSdkShareAction {
    /**
     * 分享结果监听
     */
    ShareResultManager.ShareListener shareListener;


    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, s);
        String soundIdStr = jsonObject.optString("soundId");
        String activityIdStr = jsonObject.optString("activityId");
        int soundId = -1;
        int activityId = -1;
        try {
            // Both ids start at -1, so any parse failure leaves at least activityId negative:
            // soundId "12" with activityId "abc" gives 12 and -1, and a bad soundId stops before
            // activityId is parsed.
            soundId = Integer.parseInt(soundIdStr);
            activityId = Integer.parseInt(activityIdStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activityId < 0 || soundId < 0) {
            actionCallback.respond(NativeResponse.fail(-1L, "活动不存在"));
            return;
        }
        ShareHelper.shareByIdAndType(hybridContainer.getActivityContext(), activityId, soundId, 16);
        shareListener = new ShareSoundListener(this, actionCallback, hybridContainer);
        ShareResultManager.getInstance().setListener(shareListener);
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        // The manager's listener is cleared before the local reference, then the base class
        // unregisters the cancel receiver.
        ShareResultManager.getInstance().clearListener();
        shareListener = null;
        super.onDestroy(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        ShareResultManager.getInstance().clearListener();
        shareListener = null;
        super.reset(hybridContainer);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
