/*
 * Variant of GiftDataAdapter whose isDarkBackgroundStyle returns false. Its constructor passes
 * every argument to GiftDataAdapter unchanged.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.content.Context;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;

import java.util.List;

public class WhiteStyleGiftDataAdapter extends GiftDataAdapter{

    public WhiteStyleGiftDataAdapter(Context context, List<GiftInfoCombine.GiftInfo> giftInfos, int gift_or_rideSeat, boolean isOnlyPayAndFree) {
        super(context, giftInfos, gift_or_rideSeat, isOnlyPayAndFree);
    }


    @Override
    protected boolean isDarkBackgroundStyle() {
        return false;
    }
}
