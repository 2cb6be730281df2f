/*
 * Handles a tap on one title-bar menu item built for SetMenuAction. The item with id default_more
 * opens the action sheet, passing on the container, params, component, text and callback captured
 * at construction. Any other item reports its own id back to the page through the callback as a
 * success result.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;

import org.json.JSONException;
import org.json.JSONObject;

class MenuItemClickListener implements MenuItemHolder.OnMenuItemClickedListener {
    final String itemId;
    final IHybridContainer container;
    final JSONObject object;
    final Component component;
    final String text;
    final BaseJsSdkAction.ActionCallback callback;
    final SetMenuAction menuAction;

    MenuItemClickListener(SetMenuAction action, String itemId, IHybridContainer container, JSONObject object, Component component,
                          String text, BaseJsSdkAction.ActionCallback callback) {
        this.menuAction = action;
        this.itemId = itemId;
        this.container = container;
        this.object = object;
        this.component = component;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public void onMenuItemClicked() {
        // Only this id opens the sheet, and no response is sent here, so the callback is left for
        // the sheet to answer.
        if ("default_more".equals(itemId)) {
            menuAction.showActionSheet(container, object, component, text, callback);
        } else {
            JSONObject result = new JSONObject();
            try {
                // For example, an item with id share yields {"id":"share"}. A JSONException skips
                // the respond call, so the page gets no answer.
                result.put("id", itemId);
                callback.respond(NativeResponse.success(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
