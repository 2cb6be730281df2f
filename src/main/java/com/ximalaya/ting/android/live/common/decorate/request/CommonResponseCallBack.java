/*
 * Passes the raw response of DecorateRequest.usePackageItem to CommonResponse.parse and returns
 * whatever that produces, with no checks of its own.
 */
package com.ximalaya.ting.android.live.common.decorate.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.CommonResponse;

final class CommonResponseCallBack implements CommonRequestM.IRequestCallBack<CommonResponse> {

    @Override
    public CommonResponse success(String response) {
        return CommonResponse.parse(response);
    }
}
