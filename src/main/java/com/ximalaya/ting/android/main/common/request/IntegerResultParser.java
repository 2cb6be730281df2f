/*
 * Used by disLikeDynamicItem: success returns whatever Integer SimpleJsonUtil.parseRet extracts
 * from the response text, and any exception it throws propagates.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.g.SimpleJsonUtil;

final class IntegerResultParser implements CommonRequestM.IRequestCallBack<Integer> {
    IntegerResultParser() {
    }

    @Override
    public Integer success(String response) throws Exception {
        return SimpleJsonUtil.parseRet(response);
    }
}
