/*
 * Answers the page with a plain success each time the right-hand title-bar button added by
 * SetRightAction is tapped.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;

class RightMenuClickListener implements MenuItemHolder.OnMenuItemClickedListener {
    final SetRightAction action;
    final BaseJsSdkAction.ActionCallback callback;

    RightMenuClickListener(SetRightAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onMenuItemClicked() {
        // No payload is sent. The same callback is answered on every tap, so one setup can produce
        // many responses.
        callback.respond(NativeResponse.success());
    }
}
