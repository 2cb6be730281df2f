/*
 * Reports each tab selection in DynamicTabFragment's pager as a click trace carrying the selected
 * page's title. The scroll callbacks do nothing.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.util.j.XMTraceEvents;

class DynamicTabPageListener implements ViewPager.OnPageChangeListener {
        final DynamicTabFragment fragment;

        DynamicTabPageListener(DynamicTabFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Guards against a missing adapter and against an index at or past its count; a null
            // title is sent as an empty string.
            if (fragment.pagerAdapter != null && i < fragment.pagerAdapter.getCount()) {
                CharSequence title = fragment.pagerAdapter.getPageTitle(i);
                XMTraceEvents.trackClickItem("feed", "tab", "button", title == null ? "" : title.toString());
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
