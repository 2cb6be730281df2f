/*
 * Restores the gift selection on one page: the gift whose id matches is marked selected and every
 * other item cleared. If no id is given or no item matches, the first item is selected instead.
 * The choice is stored on the page and the adapter refreshed.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.BaseHolderAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

import java.util.List;

/**
 * 选中之前已选中的礼物
 */
class SelectDefaultGiftTask implements Runnable {

    final CommonGiftPage page;

    /**
     * Page index passed to getAdapterByIndex.
     */
    final int index;

    /**
     * Id to select; zero or negative means select the first item.
     */
    final long giftId;

    SelectDefaultGiftTask(CommonGiftPage page, int index, long giftId) {
        this.page = page;
        this.index = index;
        this.giftId = giftId;
    }

    @Override
    public void run() {
        BaseHolderAdapter adapter = page.getAdapterByIndex(index);
        // A missing adapter or an empty list does nothing and leaves mBeanSelected unchanged.
        if (adapter != null) {
            List<BaseItem> beanList = adapter.getDataList();
            if (!ToolUtil.isEmptyCollects(beanList)) {
                BaseItem beanSelect = null;
                // In this branch the other items keep their selected flags; giftId 0 only marks
                // the first item.
                if (giftId <= 0) {
                    beanSelect = beanList.get(0);
                    beanSelect.setSelected(true);
                } else {
                    // Items that are not GiftInfo are always cleared; if several share the id, all
                    // are marked and the last becomes the stored choice.
                    for (BaseItem baseItem : beanList) {
                        if (baseItem instanceof GiftInfoCombine.GiftInfo) {
                            if (((GiftInfoCombine.GiftInfo) baseItem).id == giftId) {
                                baseItem.setSelected(true);
                                beanSelect = baseItem;
                                continue;
                            }
                            baseItem.setSelected(false);
                            continue;
                        }
                        baseItem.setSelected(false);
                    }

                    // With giftId 42 and no item of that id, every item has been cleared, so the
                    // first item is selected as the fallback.
                    if (beanSelect == null) {
                        beanSelect = beanList.get(0);
                        beanSelect.setSelected(true);
                    }
                }
                page.mBeanSelected = beanSelect;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
