/*
 * Passes the response body through unchanged, for callers that want the raw text.
 */
package com.ximalaya.ting.android.host.manager.request;

/**
 * 结果是String格式
 */
final class StringCallBack2 implements CommonRequestM.IRequestCallBack<String> {

    @Override
    public String success(String responseBody) throws Exception {
        return responseBody;
    }

}
