/*
 * Adapts a low-level HTTP callback to an IDataCallBack. Transport failures are forwarded as
 * errors, and a response body is parsed into a ScoreConfig list from its "data" key and delivered
 * as success together with the response headers. Every outcome goes through
 * CommonRequestM.delivery to the wrapped callback.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.account.ScoreConfig;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.BaseResponse;
import com.ximalaya.ting.android.opensdk.httputil.IHttpCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import okhttp3.Response;

final class ScoreConfigCallBack implements IHttpCallBack {
    final IDataCallBack callBack;
    ScoreConfigCallBack(IDataCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        CommonRequestM.delivery.postError(errorCode, errorMsg, callBack);
    }

    @Override
    public void onResponse(Response response) {
        BaseResponse baseResponse = new BaseResponse(response);
        // Starts empty so the log in the catch block has a value even when reading the body
        // throws.
        String json = "";
        try {
            json = baseResponse.getResponseBodyToString();
            ListModeBase<ScoreConfig> result = new ListModeBase<ScoreConfig>(json, ScoreConfig.class, "data");
            CommonRequestM.delivery.postSuccess(callBack, result, response.headers());
        } catch (Exception e) {
            XmLogger2.error("XIMALAYASDK", "response json str:" + json);

            // Debug builds pass the exception text on, other builds a fixed message; an exception
            // without a message gets a different fixed message in every build.
            if (!TextUtils.isEmpty(e.getMessage())) {
                CommonRequestM.delivery
                        .postError(BaseCall.ERROR_CODE_DEFALUT,
                                ConstantsOpenSdk.isDebug ? e.getMessage() : "数据异常",
                                callBack);
            } else {
                CommonRequestM.delivery.postError(BaseCall.ERROR_CODE_DEFALUT, "网络请求失败",
                        callBack);
            }
        }


    }
}
