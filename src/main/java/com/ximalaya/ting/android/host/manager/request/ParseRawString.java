package com.ximalaya.ting.android.host.manager.request;

/**
 * Returns the response text unchanged, with no parsing or validation.
 */
final class ParseRawString implements CommonRequestM.IRequestCallBack<String> {
    ParseRawString() {
    }

    @Override
    public String success(String s) throws Exception {
        return s;
    }
}
