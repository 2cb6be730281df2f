/*
 * Turns the raw response body of the JS API check request into an AuthorizedResult with Gson.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.hybridview.model.AuthorizedResult;

class AuthorizedResultParser implements CommonRequestM.IRequestCallBack<AuthorizedResult> {

    final ProviderNetworkAdapter adapter;

    AuthorizedResultParser(ProviderNetworkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public AuthorizedResult success(String response) throws Exception {
        // Invalid JSON makes fromJson throw, and success passes that exception to its caller.
        Gson gson = new Gson();
        return gson.fromJson(response, AuthorizedResult.class);
    }
}
