/*
 * Lets a plain View.OnClickListener serve as a hybrid menu-item callback. Each menu click calls it
 * with a null View.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.view.View;

import com.ximalaya.ting.android.hybridview.view.MenuItemHolder;

class ListenerMenuItemListener implements MenuItemHolder.OnMenuItemClickedListener {
    final NativeHybridHandler nativeHybridHandler;
    final View.OnClickListener listener;

    ListenerMenuItemListener(NativeHybridHandler handler, View.OnClickListener listener) {
        this.nativeHybridHandler = handler;
        this.listener = listener;
    }

    @Override
    public void onMenuItemClicked() {
        // There is no null check here, so the listener given to the constructor must be non-null.
        listener.onClick(null);
    }
}
