/*
 * Adapts a title-bar action to the hybrid view's menu-item click callback. A menu click is
 * forwarded to the action's own click listener, with no View to pass.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.view.View;

import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;

class ActionTypeMenuItemListener implements MenuItemHolder.OnMenuItemClickedListener {
    final NativeHybridHandler nativeHybridHandler;
    final TitleBar.ActionType actionType;

    ActionTypeMenuItemListener(NativeHybridHandler handler, TitleBar.ActionType actionType) {
        this.nativeHybridHandler = handler;
        this.actionType = actionType;
    }

    @Override
    public void onMenuItemClicked() {
        // An action without a listener makes the menu item do nothing. The listener always
        // receives null, so it must not rely on its View argument.
        if (null != actionType.listener) {
            View fakeView = null;
            actionType.listener.onClick(fakeView);
        }
    }
}
