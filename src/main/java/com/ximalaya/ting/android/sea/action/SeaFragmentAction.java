/*
 * Supplies fragments to the host. Three are delegated to the main page from MainPageRegistry,
 * while the voice main page is a new SpaceMeetHomeFragment2 on each call.
 */
package com.ximalaya.ting.android.sea.action;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFragmentAction;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetHomeFragment2;

public class SeaFragmentAction implements ISeaFragmentAction {

    @Override
    public BaseFragment2 newDynamicTabFragment() {
        return MainPageRegistry.getInstance().getMainPage().newDynamicTabFragment();
    }

    @Override
    public BaseFragment2 newMineHomeSpaceFragment() {
        // The result is cast, so it must be a BaseFragment2 or this throws ClassCastException.
        return (BaseFragment2) MainPageRegistry.getInstance().getMainPage().newMineHomeFragment();
    }

    @Override
    public BaseFragment2 newSessionListFragment() {
        return MainPageRegistry.getInstance().getMainPage().newSessionListFragment();
    }

    @Override
    public BaseFragment2 newVoiceMainFragment() {
        return new SpaceMeetHomeFragment2();
    }
}
