/*
 * Forwards a menu-item click to the handler's share click listener, read at click time so a
 * listener set later is still used. Nothing happens while it is null, and onClick always receives
 * a null View.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;

class ViewClickMenuItemListener implements MenuItemHolder.OnMenuItemClickedListener {

    final NativeHybridHandler nativeHybridHandler;

    ViewClickMenuItemListener(NativeHybridHandler nativeHybridHandler) {
        this.nativeHybridHandler = nativeHybridHandler;
    }

    @Override
    public void onMenuItemClicked() {
        if (nativeHybridHandler.shareClickListener != null) {
            nativeHybridHandler.shareClickListener.onClick(null);
        }
    }
}
