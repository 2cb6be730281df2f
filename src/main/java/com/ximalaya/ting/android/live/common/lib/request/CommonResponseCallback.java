/*
 * Passes the whole response string to CommonResponse.parse, so all parsing and error handling live
 * in CommonResponse.
 */
package com.ximalaya.ting.android.live.common.lib.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.CommonResponse;

final class CommonResponseCallback implements
        CommonRequestM.IRequestCallBack<CommonResponse> {
    @Override
    public CommonResponse success(String result) {
        return CommonResponse.parse(result);
    }
}
