/*
 * Returns the response text exactly as received, with no parsing or null handling.
 */
package com.ximalaya.ting.android.host.manager.request;

final class PassthroughStringCallback implements CommonRequestM.IRequestCallBack<String> {
    PassthroughStringCallback() {
    }

    @Override
    public String success(String t) throws Exception {
        return t;
    }
}
