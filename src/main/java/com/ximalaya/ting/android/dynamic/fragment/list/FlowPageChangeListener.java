/*
 * Sends a tab click trace with the selected page's title whenever FlowParentFragemnt's pager
 * changes page. The scroll callbacks do nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.util.j.XMTraceEvents;

class FlowPageChangeListener implements ViewPager.OnPageChangeListener {
    final FlowParentFragemnt fragment;

    FlowPageChangeListener(FlowParentFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if (fragment.tabAdapter != null) {
            // Only indexes below the adapter's count are traced; a null title becomes an empty
            // string.
            if (i < fragment.tabAdapter.getCount()) {
                CharSequence title = fragment.tabAdapter.getPageTitle(i);
                XMTraceEvents.trackClickItem("feed","tab","button",
                        title == null ? "" : title.toString());
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
