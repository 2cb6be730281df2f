/*
 * Turns a response body into an Integer through SimpleJsonUtil.parseRet; anything parseRet throws
 * propagates, since success declares throws Exception.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.g.SimpleJsonUtil;

final class IntegerCallback implements CommonRequestM.IRequestCallBack<Integer> {

    @Override
    public Integer success(String json) throws Exception {
        return SimpleJsonUtil.parseRet(json);
    }
}
