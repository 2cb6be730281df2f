package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class NullIntegerCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String response) throws Exception {
        // The response is ignored, so callers always receive null.
        return null;
    }
}
