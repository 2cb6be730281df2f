/*
 * Fallback request data for the login service. It makes GET and JSON POST calls through
 * CommonRequestM with a fixed domain string, passing each URL through LoginFlowUtil.fixLoginUrl
 * first.
 */
package com.ximalaya.ting.android.main.space.edit.Infofill.update;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.loginflow.LoginFlowUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.loginservice.base.IRequestData;
import com.ximalaya.ting.android.loginservice.base.LoginException;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.Map;

final class DefaultRequestData implements IRequestData {

    @Override
    public String get(String s, Map<String, String> map) throws LoginException {
        try {
            return CommonRequestM.baseGetSyncThrowXmErrWithDomain("domain=.ximalaya.com;", LoginFlowUtil.fixLoginUrl(s), map);
        } catch (XimalayaException e) {
            // XimalayaException becomes a LoginException with the same error code and message, the
            // only checked exception this method declares.
            throw new LoginException(e.getErrorCode(), e.getErrorMessage());
        }
    }

    @Override
    public Context getContext() {
        // Always returns the application context from BaseApplication.
        return BaseApplication.getMyApplicationContext();
    }

    @Override
    public String postByJson(String s, Map<String, String> map) throws LoginException {
        try {
            // Works like get, but sends the map as a JSON body; errors are rethrown the same way
            // as LoginException.
            return CommonRequestM.basePostRequestParamsToJsonSyncWithDomain("domain=.ximalaya.com;", LoginFlowUtil.fixLoginUrl(s), map);
        } catch (XimalayaException e) {
            throw new LoginException(e.getErrorCode(), e.getErrorMessage());
        }
    }
}
