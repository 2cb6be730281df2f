/*
 * Returns the response body as it is, so callers receive the raw text.
 */
package com.ximalaya.ting.android.host.manager.request;

final class TextCallBack implements CommonRequestM.IRequestCallBack<String> {
    TextCallBack() {
    }

    @Override
    public String success(String str) throws Exception {
        return str;
    }
}
