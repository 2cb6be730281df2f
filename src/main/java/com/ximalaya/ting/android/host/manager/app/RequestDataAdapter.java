/*
 * Adapts the login service's request interface to the host's synchronous request helpers. Both
 * request methods pass the URL through LoginFlowUtil.fixLoginUrl and send it with a fixed cookie
 * domain attribute. Each converts a XimalayaException into a LoginException that keeps the error
 * code and message, so the login service sees only its own exception type.
 */
package com.ximalaya.ting.android.host.manager.app;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.base.LoginException;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.Map;

class RequestDataAdapter implements IRequestData {
    final ApplicationManager controller;

    RequestDataAdapter(ApplicationManager controller) {
        super();
        this.controller = controller;
    }

    @Override
    public String get(String url, Map<String, String> params) throws LoginException {
        try {
            // The first argument is the cookie domain attribute that both request methods send.
            return CommonRequestM.baseGetSyncThrowXmErrWithDomain("domain=.ximalaya.com;",
                    LoginFlowUtil.fixLoginUrl(url), params);
        } catch (XimalayaException e) {
            throw new LoginException(e.getErrorCode(), e.getErrorMessage());
        }
    }

    @Override
    public Context getContext() {
        // Returns the real application object, so the context outlives any single activity.
        return this.controller.mainApplication.realApplication;
    }

    @Override
    public String postByJson(String url, Map<String, String> params) throws LoginException {
        try {
            // Same as get, except the parameters are sent as a JSON body in a POST.
            return CommonRequestM.basePostRequestParamsToJsonSyncWithDomain("domain=.ximalaya.com;",
                    LoginFlowUtil.fixLoginUrl(url), params);
        } catch (XimalayaException e) {
            throw new LoginException(e.getErrorCode(), e.getErrorMessage());
        }
    }
}
