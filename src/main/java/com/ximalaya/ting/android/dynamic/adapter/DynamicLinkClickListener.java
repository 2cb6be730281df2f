/*
 * Opens any link tapped in dynamic content in a NativeHybridFragment, started without animation,
 * and returns true to report the tap as handled.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import com.ximalaya.ting.android.dynamic.view.LinkMovementMethodWeb;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;

class DynamicLinkClickListener implements LinkMovementMethodWeb.LinkClickListener {
    final DynamicContentAdapterNew adapter;

    DynamicLinkClickListener(DynamicContentAdapterNew adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLinkClick(String link) {
        FragmentNavigator.startFragmentNoAnim(NativeHybridFragment.newInstanceByUrl(link,true));
        return true;
    }
}
