/*
 * Continues getVerifySmsCode once getNonceRequest delivers a nonce. It signs the account and
 * nonce, stores the signature in a LoginParameterModel, encrypts the model as JSON and posts it,
 * with JsonParseCallback as the parser. Errors from the nonce request go to the caller's onError.
 * An empty nonce or a failed encryption instead ends in onSuccess(null), so callers must treat a
 * null JSONObject as failure.
 */
package com.ximalaya.ting.android.main.login;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.user.LoginParameterModel;
import com.ximalaya.ting.android.host.util.CommonParamsUtil;
import com.ximalaya.ting.android.main.constant.MainUrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Second stage of getVerifySmsCode. It receives the nonce from getNonceRequest, signs and encrypts
 * the login model, then posts it.
 */
final class VerifySmsCodeRequest implements IDataCallBack<String> {

    final IDataCallBack callback;
    /**
     * "account" must be a String or absent because of the cast in onSuccess; the whole map is also
     * handed to the final post.
     */
    final Map params;
    final String url;

    VerifySmsCodeRequest(IDataCallBack callback, Map params, String url) {
        this.callback = callback;
        this.params = params;
        this.url = url;
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onSuccess(String apiStr) {
        if (TextUtils.isEmpty(apiStr)) {
            callback.onSuccess(null);
            return;
        }
        LoginParameterModel model = new LoginParameterModel();
        model.setAccount((String) params.get("account"));
        model.setNonce(apiStr);
        // Only account and nonce are signed here; unlike bindSmsCode, no SMS code or checkKey is
        // included.
        Map<String, String> querys = new HashMap<>();
        querys.put("account", model.getAccount());
        querys.put("nonce", apiStr);
        // The signature covers only the two entries already in querys, so "signature" must be put
        // in after this call.
        final String signature = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).getSignature(CommonRequestM.getContext(), CommonParamsUtil.buildCommonParams(CommonRequestM.getContext()).createSignContent(querys));

        model.setSignature(signature);
        querys.put("signature", signature);

        // jsonData stays null when Gson or the encryptor throws, and the emptiness check below
        // turns that into a null result.
        String jsonData = null;
        try {
            XmLogger2.log("MainCommonRequest", "获取免密登陆短信验证码ok");
            jsonData = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).encrypt(new Gson().toJson(model, LoginParameterModel.class));
        } catch (JsonIOException e) {
            e.printStackTrace();
            XDCSCollectUtil.statErrorToXDCS("login", "*getVerifySmsCode* model covert 2 json error");
        } catch (RuntimeException e) {
            XDCSCollectUtil.statErrorToXDCS("login", "*getVerifySmsCode* RSA encrypt error");
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(jsonData)) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // With no url given, the sign-verify-code endpoint is used; JsonParseCallback turns the
        // reply into a JSONObject, or into null when the reply is empty.
        CommonRequestM.basePostRequestWithStr(
                TextUtils.isEmpty(url) ? MainUrlConstants.getInstanse().getSignVerifyCodeUrl() : url,
                params, jsonData, callback, new JsonParseCallback(this));
    }
}
