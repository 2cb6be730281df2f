/*
 * Pairs a list of gift infos with a list of package items; both public fields stay null until a
 * caller assigns them.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;

import java.util.List;

public class GiftListHolder {
    public List<GiftInfoCombine.GiftInfo> giftInfos;
    public List<PackageInfo.Item> packageItems;
}
