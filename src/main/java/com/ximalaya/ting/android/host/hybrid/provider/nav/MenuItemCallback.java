/*
 * Click handler for a title bar menu item added by SetNavTitleDropButtonsAction. It keeps every
 * argument of that doAction call so a later click can open the default action sheet or report
 * which item was pressed. dataString holds the sourceUrl that doAction received.
 */
package com.ximalaya.ting.android.host.hybrid.provider.nav;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;

import org.json.JSONObject;

class MenuItemCallback implements MenuItemHolder.OnMenuItemClickedListener {
    final SetNavTitleDropButtonsAction owner;
    final String itemKey;
    final IHybridContainer container;
    final JSONObject params;
    final Component component;
    final String dataString;
    final BaseJsSdkAction.ActionCallback callback;

    MenuItemCallback(SetNavTitleDropButtonsAction owner, String itemKey, IHybridContainer container, JSONObject params, Component component, String dataString, BaseJsSdkAction.ActionCallback callback) {
        this.owner = owner;
        this.itemKey = itemKey;
        this.container = container;
        this.params = params;
        this.component = component;
        this.dataString = dataString;
        this.callback = callback;
    }

    @Override
    public void onMenuItemClicked() {
        // The built-in "default_more" item forwards to the "ui" provider's "showActionSheet" with
        // the same params, component and callback, so the sheet's result goes to the original JS
        // caller. Any other key is returned as the success payload; for example, key "share"
        // responds success("share").
        if ("default_more".equals(this.itemKey)) {
            this.owner.callNative(this.container, "ui", "showActionSheet", this.params, this.component, this.dataString, this.callback);
        } else {
            this.callback.respond(NativeResponse.success(this.itemKey));
        }
    }
}
