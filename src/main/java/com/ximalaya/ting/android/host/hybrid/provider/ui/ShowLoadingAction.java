/*
 * Handles the JS show-loading call by showing the container's component loading tip with the
 * caller's text, without responding through the callback.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class ShowLoadingAction extends BaseAction{
    @Override
    public boolean needStatRunloop() {
        return false;
    }

    @Override
    public void doAction(final IHybridContainer container, final JSONObject params, final BaseJsSdkAction.ActionCallback callback, final Component component, final String pageId) {
        super.doAction(container, params, callback, component, pageId);

        // optString turns a missing "text" into an empty string, so the loading tip is shown even
        // when no text was given.
        String text = params.optString("text");
        container.getTipView().showCompLoading(text);
    }
}
