/*
 * Request callback that returns the response string as is.
 */
package com.ximalaya.ting.android.host.manager.request;

final class RawStringCallBack4 implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String content) throws Exception {
        return content;
    }
}
