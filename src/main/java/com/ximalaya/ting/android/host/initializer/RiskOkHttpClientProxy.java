/*
 * Gives the risk-verification tool the app's common request headers and an HTTP client taken from
 * the shared BaseCall networking layer.
 */
package com.ximalaya.ting.android.host.initializer;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.tool.risk.RiskVerifyConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

final class RiskOkHttpClientProxy implements RiskVerifyConfig.IOkHttpClientProxy {

    @Override
    public void addRequestHead(Request.Builder builder) {
        try {
            CommonRequestM.getInstanse().addHeader(builder);
        } catch (XimalayaException e) {
            e.printStackTrace();
        }
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        // When a free-flow service is registered and in use, the client without a proxy is
        // returned; otherwise the default client is returned, including when no such service
        // exists.
        if (FreeFlowServiceUtil.getFreeFlowService() != null
                && FreeFlowServiceUtil.getFreeFlowService().isUsingFreeFlow()) {
            return BaseCall.getInstanse().getOkHttpClientNotProxy();
        } else {
            return BaseCall.getInstanse().getOkHttpClient();
        }
    }
}
