/*
 * Hands the response to GiftRankList.parseFromJson; anything it throws propagates through the
 * declared throws Exception.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;

final class ResultModelCallback implements CommonRequestM.IRequestCallBack<GiftRankList>{
    @Override
    public GiftRankList success(String result) throws Exception {
        return GiftRankList.parseFromJson(result);
    }
}
