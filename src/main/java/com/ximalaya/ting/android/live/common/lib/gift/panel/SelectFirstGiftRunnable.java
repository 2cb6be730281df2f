/*
 * Selects the first item on the page at mSelectedPage: it marks the item, stores it as the page's
 * selected bean and refreshes the adapter, leaving the other items' flags as they are. Nothing
 * happens when that page has no adapter or its list is empty.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.BaseHolderAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;

import java.util.List;

class SelectFirstGiftRunnable implements Runnable {
    final CommonGiftPage page;
    SelectFirstGiftRunnable(CommonGiftPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        BaseHolderAdapter adapter = page.getAdapterByIndex(page.mSelectedPage);
        if (adapter != null) {
            List<BaseItem> beanList = adapter.getDataList();
            if (!ToolUtil.isEmptyCollects(beanList)) {
                BaseItem bean = beanList.get(0);
                bean.setSelected(true);
                page.mBeanSelected = bean;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
