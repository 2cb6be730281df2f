/*
 * Ignores the response text and always returns null as the parsed result.
 */
package com.ximalaya.ting.android.host.manager.request;

final class NullStringCallback implements CommonRequestM.IRequestCallBack<String> {
    NullStringCallback() {
    }

    @Override
    public String success(String t) throws Exception {
        return null;
    }
}
