/*
 * Receives a JSON string from JsonUtil and posts it as the body of a request to the stored url
 * through CommonRequestM.basePostRequest. The request uses no params map and the BaseCall default
 * timeout, and its result reaches the stored callback through the stored parser.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;

final class PostAfterJsonResult implements JsonUtil.IResult {
    final String url;
    final IDataCallBack callback;
    final CommonRequestM.IRequestCallBack parser;

    PostAfterJsonResult(String str, IDataCallBack iDataCallBack, CommonRequestM.IRequestCallBack iRequestCallBack) {
        this.url = str;
        this.callback = iDataCallBack;
        this.parser = iRequestCallBack;
    }

    @Override
    public void execute(String str) {
        CommonRequestM.basePostRequest(this.url, null, this.callback, this.parser, str, BaseCall.DEFAULT_TIMEOUT);
    }
}
