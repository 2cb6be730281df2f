/*
 * Wraps an action callback so that each response from a native action goes on to the parent
 * callback, except statistics responses, which are held back. The first response of any kind,
 * statistics included, is also stored in slot 0 of the caller's one-element array. That same first
 * response is passed once to the provider's reportAction with the request's URL, appId, API list,
 * request id, nonce and signature.
 */
package com.ximalaya.ting.android.hybridview.provider;

import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;

class ResponseForwarder extends BaseJsSdkAction.ActionCallback {

    final BaseJsSdkProvider provider;
    final BaseJsSdkAction.ActionCallback parentAction;
    final NativeResponse[] responses;
    final IJsSdkContainer container;
    final String url;
    final String appId;
    final String apiList;
    final long requestId;
    final String nonce;
    final String signature;

    ResponseForwarder(BaseJsSdkProvider provider, BaseJsSdkAction.ActionCallback action,
                      NativeResponse[] r, IJsSdkContainer container, String url, String appId, String apiList,
                      long requestId, String nonce, String signature) {
        this.provider = provider;
        this.parentAction = action;
        this.responses = r;
        this.container = container;
        this.url = url;
        this.appId = appId;
        this.apiList = apiList;
        this.requestId = requestId;
        this.nonce = nonce;
        this.signature = signature;
    }

    @Override
    protected void onResponse(NativeResponse response) {
        if (!StatisticsResponse.isStatisticsResponse(response)){//过滤所有统计信息的上报
            parentAction.respond(response);
        }
        // Later responses still reach parentAction, unless they are statistics, but they neither
        // replace slot 0 nor trigger another report. So a statistics response that arrives first
        // becomes the only reported one.
        if (responses[0] == null) {
            responses[0] = response;
            provider.reportAction(response, container, url, appId, apiList, requestId, nonce, signature);
        }
    }
}
