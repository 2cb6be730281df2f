package com.ximalaya.ting.android.host.manager.request;

/**
 * Hands the response body to the caller unchanged, including null or empty bodies.
 */
final class RawStringCallback implements CommonRequestM.IRequestCallBack<String> {
    RawStringCallback() {
    }

    @Override
    public String success(String t) throws Exception {
        return t;
    }
}
