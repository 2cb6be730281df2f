/*
 * Tab provider that reports a single tab with a fixed title string and returns null as the
 * fragment for any position.
 */
package com.ximalaya.ting.android.live.conch.components.tabs;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.main.coin.fragment.share.ITabFragmentProvider;

public class PlaceholderTabProvider implements ITabFragmentProvider {
    @Override
    public int getTabCount() {
        return 1;
    }

    @Override
    public String getTitle(int position) {
        return "12121";
    }

    @Override
    public Fragment newFragment(int position) {
        return null;
    }
}
