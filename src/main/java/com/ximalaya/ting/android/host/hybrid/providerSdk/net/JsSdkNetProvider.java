/*
 * Gives jssdk pages the net actions by reusing HttpProvider's four classes under the same four
 * names.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.net;

import com.ximalaya.ting.android.host.hybrid.provider.http.GetAction;
import com.ximalaya.ting.android.host.hybrid.provider.http.PostAction;
import com.ximalaya.ting.android.host.hybrid.provider.http.PutAction;
import com.ximalaya.ting.android.host.hybrid.provider.http.RequestAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkProvider;

/**
 * jssdk 的 "net" 服务：由客户端代发的网络请求。
 */
public class JsSdkNetProvider extends BaseJsSdkProvider {

    public JsSdkNetProvider() {
        super();
        // These classes are imported from provider.http, so both services share one implementation
        // and any change to it reaches both.
        addAction("get", GetAction.class);
        addAction("post", PostAction.class);
        addAction("put", PutAction.class);
        addAction("request", RequestAction.class);
    }
}
