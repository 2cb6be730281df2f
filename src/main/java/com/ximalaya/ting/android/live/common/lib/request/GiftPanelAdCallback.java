/*
 * Hands the whole response to GiftPanelAd.parse; failures propagate through the declared throws
 * Exception.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;

final class GiftPanelAdCallback implements CommonRequestM.IRequestCallBack<GiftPanelAd[]> {
    @Override
    public GiftPanelAd[] success(String responseJson) throws Exception {
        return GiftPanelAd.parse(responseJson);
    }
}
