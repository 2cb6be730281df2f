/*
 * Locks the activity to landscape or portrait when a page asks for it. The orientation parameter
 * is matched without regard to case, and any other value fails with a parameter error. On
 * onDestroy the activity is set back to portrait, whichever orientation was requested.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.content.pm.ActivityInfo;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class SetOrientationAction extends BaseAction {

    @Override
    public void doAction(IJsSdkContainer jsSdkContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, String postMessage) {
        super.doAction(jsSdkContainer, jsonObject, actionCallback, postMessage);
        String orientation = jsonObject.optString("orientation");

        if ("landscape".equalsIgnoreCase(orientation)) {
            jsSdkContainer.getActivityContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            actionCallback.respond(NativeResponse.success());
        } else if ("portrait".equalsIgnoreCase(orientation)) {
            jsSdkContainer.getActivityContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            actionCallback.respond(NativeResponse.success());
        } else {
            actionCallback.respond(NativeResponse.fail(-1, "参数错误"));
        }

    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        // Portrait is restored before the base cleanup runs, regardless of any earlier request.
        hybridContainer.getActivityContext().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy(hybridContainer);
    }

    @Override
    protected boolean needStatRunloop() {
        return false;
    }
}
