/*
 * Package-private callback that turns a successful response body into an Integer through
 * SimpleJsonUtil.parseRet; any exception propagates to the caller.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.g.SimpleJsonUtil;

final class IntegerResponseCallBackSecond implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String s) throws Exception {
        return SimpleJsonUtil.parseRet(s);
    }
}
