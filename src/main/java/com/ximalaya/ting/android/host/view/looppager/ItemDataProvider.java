/*
 * Supplies tracing data for one page view. getData looks up the item at the stored item position
 * in the pager's loop adapter at call time and returns that item's data, or null when there is no
 * adapter or no item. The module type and module are always null.
 */
package com.ximalaya.ting.android.host.view.looppager;

import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

class ItemDataProvider implements AutoTraceHelper.IDataProvider {
    final AutoScrollViewPager.InnerPagerAdapter adapter;
    final int position;

    ItemDataProvider(AutoScrollViewPager.InnerPagerAdapter innerPagerAdapter, int i) {
        this.adapter = innerPagerAdapter;
        this.position = i;
    }

    @Override
    public Object getData() {
        if (adapter.pager.loopAdapter != null) {
            // The lookup happens when asked, so it reflects the items present then, not those
            // present when the page was bound.
            AutoScrollViewPager.IViewPagerItem item = (AutoScrollViewPager.IViewPagerItem) adapter.pager.loopAdapter.getItem(position);
            if (item != null)
                return item.getData();
        }

        return null;
    }

    @Override
    public String getModuleType() {
        return null;
    }

    @Override
    public Object getModule() {
        return null;
    }
}
