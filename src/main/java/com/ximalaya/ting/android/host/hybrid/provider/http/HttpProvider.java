/*
 * Gives hybrid pages the http actions, four names each with its own class; JsSdkNetProvider
 * registers the same four classes under the same names.
 */
package com.ximalaya.ting.android.host.hybrid.provider.http;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * "http" 服务：由客户端代发的网络请求。
 */
public class HttpProvider extends ActionProvider {

    public HttpProvider() {
        super();
        addAction("get", GetAction.class);
        addAction("post", PostAction.class);
        addAction("put", PutAction.class);
        addAction("request", RequestAction.class);
    }
}
