package com.ximalaya.ting.android.host.hybrid.providerSdk.net;

import com.ximalaya.ting.android.host.hybrid.provider.http.GetAction;
import com.ximalaya.ting.android.host.hybrid.provider.http.PostAction;
import com.ximalaya.ting.android.host.hybrid.provider.http.PutAction;
import com.ximalaya.ting.android.host.hybrid.provider.http.RequestAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * The JS SDK's "net" actions: the same requests as the page's http provider.
 */
public class JsSdkNetProvider extends BaseJsSdkProvider {

    public JsSdkNetProvider() {
        addAction("get", GetAction.class);
        addAction("post", PostAction.class);
        addAction("put", PutAction.class);
        addAction("request", RequestAction.class);
    }
}
