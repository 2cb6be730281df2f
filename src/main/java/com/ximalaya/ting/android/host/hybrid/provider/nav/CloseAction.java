/*
 * Handles a page's request to close the hybrid container by calling close() on it. It sends no
 * reply through the callback.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class CloseAction extends BaseAction {

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(IHybridContainer container, JSONObject params, BaseJsSdkAction.ActionCallback callback, Component sender, String sourceUrl) {
        super.doAction(container, params, callback, sender, sourceUrl);
        container.close();
    }
}
