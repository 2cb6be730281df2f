/*
 * Delegates to GiftSendResult.parseJson; anything it throws propagates through the declared throws
 * Exception.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;

final class GiftSendResultCallback implements CommonRequestM.IRequestCallBack<GiftSendResult> {
    @Override
    public GiftSendResult success(String responseJson) throws Exception {
        return GiftSendResult.parseJson(responseJson);
    }
}
