/*
 * Restores the selection on one page of the gift panel. It finds that page's adapter, marks the
 * wanted package item selected and stores it as page.mBeanSelected before notifying the adapter. A
 * missing adapter or an empty list ends the run with nothing changed. The body sits between
 * CpuAspect's beforeRun and afterRun.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.BaseHolderAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectPackageItemTask implements Runnable {


    private static JoinPoint.StaticPart pointcut;

    final CommonGiftPage page;
    /**
     * Page index passed to getAdapterByIndex, not an item index.
     */
    final int position;
    /**
     * A value of 0 or less means no specific item is wanted.
     */
    final long itemId;
    final long expireAt;

    static {
        initJoinPoints();
    }

    SelectPackageItemTask(CommonGiftPage commonGiftPage, int position, long itemId, long expireAt) {
        this.page = commonGiftPage;
        this.position = position;
        this.itemId = itemId;
        this.expireAt = expireAt;
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("CommonGiftPage.java", SelectPackageItemTask.class);
        pointcut = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.CommonGiftPage$10", "", "", "", "void"), 923);
    }

    @Override
    public void run() {
        JoinPoint anjoinpoint = Factory.makeJP(pointcut, this, this);
        //method body start
        try {
            CpuAspect.getInstance().beforeRun(anjoinpoint);
            BaseHolderAdapter holderAdapter = page.getAdapterByIndex(position);
            if (holderAdapter == null) {
                return;
            }
            List<BaseItem> itemList = holderAdapter.getDataList();
            if (ToolUtil.isEmptyCollects(itemList)) {
                return;
            }
            BaseItem itemSelected = null;
            // Selects the first item only; the other items' selected flags are not reset in this
            // branch.
            if (itemId <= 0) {
                itemSelected = itemList.get(0);
                itemSelected.setSelected(true);
            } else {
                for (BaseItem item : itemList) {
                    if (item instanceof PackageInfo.Item) {
                        PackageInfo.Item pItem = (PackageInfo.Item) item;
                        // Both id and expiry must match, so two stacks of one item id with
                        // different expireAt values stay distinct. If several items match, all are
                        // flagged and the last one becomes itemSelected.
                        if (pItem.id == itemId && pItem.expireAtTimestamp == expireAt) {
                            item.setSelected(true);
                            itemSelected = item;
                            continue;
                        }
                        item.setSelected(false);
                        continue;
                    }
                    item.setSelected(false);
                }
                // When nothing matches, for example because the item was used up, the first item
                // is selected instead.
                if (itemSelected == null) {
                    itemSelected = itemList.get(0);
                    itemSelected.setSelected(true);
                }
            }
            // Never null here, because the list was checked as non-empty.
            page.mBeanSelected = itemSelected;
            holderAdapter.notifyDataSetChanged();
            return;
        } finally {
            CpuAspect.getInstance().afterRun(anjoinpoint);
        }
    }
}
