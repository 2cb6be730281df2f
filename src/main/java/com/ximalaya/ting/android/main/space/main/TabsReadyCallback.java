/*
 * Builds the space page's two tabs once the fragment signals it is ready. The first is a fixed
 * MineSpaceDynamicFragment tab that receives the author uid under target_uid. The second is
 * whatever the fragment supplies through createFragmentHolder.
 */
package com.ximalaya.ting.android.main.space.main;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

import java.util.ArrayList;

class TabsReadyCallback implements IHandleOk {

    final BaseSpaceFragment fragment;

    TabsReadyCallback(BaseSpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        fragment.fragmentHolders = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putLong("target_uid", fragment.authorUid);
        fragment.fragmentHolders.add(new TabCommonAdapter.FragmentHolder(MineSpaceDynamicFragment.class, "动态", bundle));
        fragment.fragmentHolders.add(fragment.createFragmentHolder());

        // Order matters here. The holder list must exist before the pager adapter and
        // setupTabNavigator read it, and onDataBound runs last, once the pages and tabs are in
        // place.
        fragment.tabAdapter = new TabCommonAdapter(fragment.getChildFragmentManager(), fragment.fragmentHolders);
        fragment.contentViewPager.setAdapter(fragment.tabAdapter);
        fragment.contentViewPager.setOffscreenPageLimit(2);
        fragment.setupTabNavigator();
        fragment.onDataBound();
    }
}
