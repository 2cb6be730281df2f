/*
 * Passes the response of the final post made by BindSmsCodeRequest through as a raw string, so the
 * caller of bindSmsCode gets the body unparsed.
 */
package com.ximalaya.ting.android.main.login;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

class RawStringCallback implements CommonRequestM.IRequestCallBack<String> {

    final BindSmsCodeRequest parent;

    RawStringCallback(BindSmsCodeRequest request) {
        parent = request;
    }


    @Override
    public String success(String s) throws Exception {
        return s;
    }
}
