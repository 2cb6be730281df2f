/*
 * A hybrid JS-SDK action whose doAction runs only the BaseAction handling. It reads no parameters
 * and sends nothing back itself.
 */
package com.ximalaya.ting.android.host.hybrid.provider.env;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class SystemInfoAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer iHybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String s) {
        super.doAction(iHybridContainer, jsonObject, actionCallback, component, s);

    }

    /**
     * Returns false here, as the other actions in this package do.
     */
    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
