/*
 * Parser that returns the response body unchanged as its result.
 */
package com.ximalaya.ting.android.host.manager.request;

final class StringCallBack implements CommonRequestM.IRequestCallBack<String> {
    StringCallBack() {
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
