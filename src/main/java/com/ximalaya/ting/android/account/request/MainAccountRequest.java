/*
 * Static network calls for account binding and account deletion, each wrapping a host request
 * helper with its own JSON parser. For the two POST calls, Gson parses each reply into a
 * BaseResponse. The outer callback then reports true for ret 0, false for a null response, and
 * otherwise an error that carries ret and msg. The GET call instead pulls one HTML string out of
 * the reply and passes it to the caller's callback.
 */
package com.ximalaya.ting.android.account.request;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.loginservice.BaseResponse;
import com.ximalaya.ting.android.main.common.constants.MainApiUrls;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;

import org.json.JSONObject;

public class MainAccountRequest extends CommonMainRequest{

    /**
     * Posts the given form params to the bind-check URL; e.g. ret 0 gives onSuccess(true), ret 1
     * gives onError(1, msg), and a null parsed response gives onSuccess(false).
     */
    public static void checkPhoneNumBeforeBind(HashMap<String, String> params, final IDataCallBack<Boolean> callBack) {
        CommonRequestM.basePostRequest(MainApiUrls.getInstance().getBindCheckUrl(), params, new IDataCallBack<BaseResponse>() {
            @Override
            public void onSuccess(@Nullable BaseResponse response) {
                if (response == null) {
                    callBack.onSuccess(false);
                } else if (response.getRet() == 0) {
                    callBack.onSuccess(true);
                } else {
                    callBack.onError(response.getRet(), response.getMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                callBack.onError(code, message);
            }
        }, new CommonRequestM.IRequestCallBack<BaseResponse>() {
            @Override
            public BaseResponse success(String json) throws Exception {
                return new Gson().fromJson(json, BaseResponse.class);
            }
        });
    }

    /**
     * Sends an empty JSON object, {} from Gson, as the body to the destroy-account URL; results
     * map the same way as in checkPhoneNumBeforeBind.
     */
    public static void postLogOff(final IDataCallBack<Boolean> callBack) {
        CommonRequestM.basePostRequestWithStr(MainApiUrls.getInstance().getDestroyAccountUrl(),
                new Gson().toJson(new HashMap<String, Object>()),
                new IDataCallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(@Nullable BaseResponse response) {
                        if (response == null) {
                            callBack.onSuccess(false);
                        } else if (response.getRet() == 0) {
                            callBack.onSuccess(true);
                        } else {
                            callBack.onError(response.getRet(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        callBack.onError(code, message);
                    }
                }, new CommonRequestM.IRequestCallBack<BaseResponse>() {
                    @Override
                    public BaseResponse success(String json) throws Exception {
                        return new Gson().fromJson(json, BaseResponse.class);
                    }
                });
    }

    /**
     * Fetches the account-deletion agreement and returns data.htmlContent; a missing htmlContent
     * field gives an empty string through optString.
     */
    public static void requestLogOffContent(IDataCallBack<String> callBack) {
        CommonRequestM.baseGetRequest(MainApiUrls.getInstance().getDestroyAgreementQueryUrl(), null, callBack, new CommonRequestM.IRequestCallBack<String>() {
            @Override
            public String success(String json) throws Exception {
                String htmlContent = "";
                // Any failure is caught here so the parser still returns a string, empty by
                // default. This includes a missing data object, where optJSONObject returns null.
                try {
                    htmlContent = new JSONObject(json).optJSONObject("data").optString("htmlContent");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return htmlContent;
            }
        });
    }

}
