/*
 * Conversion step for the token request that returns the response body as-is, leaving parsing to
 * VerifyTokenCallback.
 */
package com.ximalaya.ting.android.aliauth.biz;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

class VerifyResultCallback implements CommonRequestM.IRequestCallBack<String> {
    final IdentityInfoInputFragment fragment;

    VerifyResultCallback(IdentityInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String success(String s) throws Exception {
        return s;
    }
}
