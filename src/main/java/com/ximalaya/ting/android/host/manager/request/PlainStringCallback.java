/*
 * Hands back the raw response string unchanged as the parsed result.
 */
package com.ximalaya.ting.android.host.manager.request;

final class PlainStringCallback implements CommonRequestM.IRequestCallBack<String> {
    PlainStringCallback() {
    }

    @Override
    public String success(String t) throws Exception {
        return t;
    }
}
