package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;

final class GiftSendResultCallBack implements CommonRequestM.IRequestCallBack<GiftSendResult> {
    @Override
    public GiftSendResult success(String response) throws Exception {
        // All parsing is left to GiftSendResult.parseJson, and no checks are made here.
        return GiftSendResult.parseJson(response);
    }
}
