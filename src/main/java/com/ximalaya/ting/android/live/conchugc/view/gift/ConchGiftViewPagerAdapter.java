/*
 * Builds one gift grid page per GiftListHolder for the conch panel, creating a ConchGiftAdapter
 * for each page so coin gifts show their coin price on every page.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftDataAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftGridPagerAdapter;
import com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GiftListHolder;

import java.util.List;

public class ConchGiftViewPagerAdapter extends GiftGridPagerAdapter {

    protected int mType;

    public ConchGiftViewPagerAdapter(List<GiftListHolder> list, int type,
                                 boolean isFromPage) {
        super(list, type, isFromPage);
        // Kept so each page adapter created below gets the same panel type the pager was built
        // with.
        mType = type;
    }

    @Override
    protected GiftDataAdapter createGiftAdapter(Context context, GiftListHolder data) {
        // The page adapter is always told it comes from a page, whatever isFromPage the pager was
        // constructed with.
        return new ConchGiftAdapter(context, data.giftInfos, mType, true);
    }
}
