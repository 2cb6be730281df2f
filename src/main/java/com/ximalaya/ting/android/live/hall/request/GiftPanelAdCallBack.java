package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;

/**
 * <p>礼物广告数据</p>
 */
final class GiftPanelAdCallBack implements CommonRequestM.IRequestCallBack<GiftPanelAd[]> {
    @Override
    public GiftPanelAd[] success(String response) throws Exception {
        // All parsing is left to GiftPanelAd.parse, and this class adds no checks.
        return GiftPanelAd.parse(response);
    }
}
