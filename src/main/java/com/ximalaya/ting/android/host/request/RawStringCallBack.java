/*
 * Returns the response body unchanged, for requests such as logout whose caller wants the raw
 * text.
 */
package com.ximalaya.ting.android.host.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class RawStringCallBack implements CommonRequestM.IRequestCallBack<String> {
    RawStringCallBack() {
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
