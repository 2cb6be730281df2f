/*
 * Sends a click-tracking event with the tab title each time the fragment's ViewPager selects a
 * page; scroll callbacks are ignored.
 */
package com.ximalaya.ting.android.sea.fragment;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.util.j.XMTraceEvents;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final VoiceTabFragment voiceTabFragment;

    TabPageChangeListener(VoiceTabFragment voiceTabFragment) {
        this.voiceTabFragment = voiceTabFragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // The event is skipped when there is no adapter or the index is not below its count.
        if (voiceTabFragment.tabAdapter == null || i >= voiceTabFragment.tabAdapter.getCount()) {
            return;
        }
        CharSequence tabTitle = voiceTabFragment.tabAdapter.getPageTitle(i);
        // A null title is sent as an empty string.
        XMTraceEvents.trackClickItem("feed", "tab", "button", tabTitle == null ? "" : tabTitle.toString());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
