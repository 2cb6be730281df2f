/*
 * Declares a crypto action whose doAction passes the container, arguments, callback, component and
 * source straight to the base action's doAction and adds nothing after it; needStatRunloop reports
 * false, as in the storage and sign actions.
 */
package com.ximalaya.ting.android.hybridview.provider.impl.crypto;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class EncryptAction extends BaseAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String src) {
        super.doAction(hybridContainer, jsonObject, callback, component, src);

    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
