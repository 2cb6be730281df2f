/*
 * Passes the raw response body through unchanged, including null or empty strings, leaving any
 * parsing to the receiver of the result.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class StringCallBack implements CommonRequestM.IRequestCallBack<String> {
    StringCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public String success(String str) throws Exception {
        return str;
    }
}
