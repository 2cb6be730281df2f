package com.ximalaya.ting.android.host.hybrid.provider.http;

import com.ximalaya.ting.android.hybridview.provider.ActionProvider;

/**
 * The page's "http" actions: requests made through the app's network stack.
 */
public class HttpProvider extends ActionProvider {

    public HttpProvider() {
        addAction("get", GetAction.class);
        addAction("post", PostAction.class);
        addAction("put", PutAction.class);
        addAction("request", RequestAction.class);
    }
}
