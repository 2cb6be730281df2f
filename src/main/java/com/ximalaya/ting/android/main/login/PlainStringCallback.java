/*
 * Identity parser that returns the response body unchanged, so sendDebugRequest's callback
 * receives the raw string.
 */
package com.ximalaya.ting.android.main.login;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class PlainStringCallback implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String rsp) throws Exception {
        return rsp;
    }
}
