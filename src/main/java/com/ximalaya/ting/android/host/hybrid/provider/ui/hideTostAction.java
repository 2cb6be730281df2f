/*
 * Hides the current toast through CustomToast.dismiss after the base action's doAction has run.
 * The request payload, callback and component are passed to the base class but not read here, so
 * any JSON triggers the same dismissal.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class hideTostAction extends BaseAction {
    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObj, BaseJsSdkAction.ActionCallback callback, Component component, String hashcode) {
        super.doAction(hybridContainer, jsonObj, callback, component,hashcode);

        // No field of jsonObj is read, so an empty request object also dismisses the toast.
        CustomToast.dismiss();


    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
