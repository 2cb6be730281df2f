/*
 * Switches the status bar style of the page's window. Mode dark passes true to
 * StatusBarManager.setStatusBarColor, light passes false, and reset puts it back to the dark
 * setting.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class SetStatusBarAction extends BaseAction {

    @Override
    public void doAction(IJsSdkContainer jsSdkContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, String postMessage) {
        super.doAction(jsSdkContainer, jsonObject, actionCallback, postMessage);
        String status = jsonObject.optString("mode");
        // Any other or missing mode leaves the status bar unchanged but is still answered with
        // success.
        if ("dark".equals(status)) {
            StatusBarManager.setStatusBarColor(jsSdkContainer.getActivityContext().getWindow(), true);
        } else if ("light".equals(status)) {
            StatusBarManager.setStatusBarColor(jsSdkContainer.getActivityContext().getWindow(), false);
        }

        actionCallback.respond(NativeResponse.success());
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        super.reset(hybridContainer);
        // The base reset runs first, then the same true setting used for dark is reapplied.
        StatusBarManager.setStatusBarColor(hybridContainer.getActivityContext().getWindow(), true);
    }

    @Override
    protected boolean needStatRunloop() {
        return false;
    }
}
