/*
 * Shows the app-wide loading dialog held by LoadingDialogManager, with optional text and icon, and
 * answers success right away. HideLoadingAction dismisses the same dialog. Because the manager is
 * shared, reset or onDestroy of this action closes the dialog even when another request showed it.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.LoadingDialogManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class ShowLoadingAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String postMessage) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, postMessage);

        // showIcon defaults to false and text to an empty string when their keys are missing.
        boolean showIcon = jsonObject.optBoolean("showIcon", false);
        String text = jsonObject.optString("text");

        // A dialog already showing is dismissed first, so a repeated request replaces it with the
        // new text and icon rather than stacking another.
        if (LoadingDialogManager.getInstance().isShowing()) {
            LoadingDialogManager.getInstance().dismiss();
        }
        LoadingDialogManager.getInstance().show(hybridContainer.getActivityContext(), text, showIcon);
        actionCallback.respond(NativeResponse.success());
    }

    private void dismissLoading() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        dismissLoading();
        super.onDestroy(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        super.reset(hybridContainer);
        dismissLoading();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
