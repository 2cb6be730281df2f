/*
 * Receives the nonce that getNonceRequest delivers for bindSmsCode and builds a
 * LoginParameterModel from the caller's params. It then signs the account, SMS code and nonce,
 * encrypts the model as JSON and posts it, with RawStringCallback passing the reply through
 * unparsed. When withCheckKey is set, checkKey is also signed, and so is uid if params has that
 * key. An empty nonce or an empty encryption result is reported to the caller as error -1, and
 * errors from the nonce request are forwarded with their own code.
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
 * Second stage of bindSmsCode. It receives the nonce from getNonceRequest, then signs, encrypts and
 * posts the bind request.
 */
final class BindSmsCodeRequest implements IDataCallBack<String> {

    final IDataCallBack callback;
    /**
     * Values are cast to String in onSuccess, so "account", "smsCode", "checkKey" and "uid" must
     * be Strings or absent; the same map is also handed to the final post.
     */
    final Map params;
    /**
     * Decides both which extra fields are signed and which endpoint is used when url is empty.
     */
    final boolean withCheckKey;
    final String url;

    BindSmsCodeRequest(IDataCallBack callback, Map params, boolean withCheckKey, String url) {
        this.callback = callback;
        this.params = params;
        this.withCheckKey = withCheckKey;
        this.url = url;
    }

    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onSuccess(String nonce) {
        // With no nonce there is nothing to sign, so it stops with error -1 instead of posting.
        if (TextUtils.isEmpty(nonce)) {
            if (callback != null) {
                callback.onError(-1, "获取签名异常,请重新再试!");
            }
            return;
        }
        LoginParameterModel model = new LoginParameterModel();
        model.setAccount((String) params.get("account"));
        model.setSmsCode((String) params.get("smsCode"));
        model.setNonce(nonce);
        Map<String, String> querys = new HashMap<>();
        querys.put("account", model.getAccount());
        querys.put("smsCode", model.getSmsCode());
        querys.put("nonce", nonce);

        // Without checkKey only account, smsCode and nonce are signed; with it the signed set
        // grows to four keys, or five when params contains "uid".
        if (withCheckKey) {
            model.setCheckKey((String) params.get("checkKey"));
            querys.put("checkKey", model.getCheckKey());
            if (params.containsKey("uid")) {
                model.setUid((String) params.get("uid"));
                querys.put("uid", model.getUid());
            }
        }

        // The signature covers only the entries in querys at this point, so "signature" itself
        // must be added after this call and never before it.
        String signature = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).getSignature(CommonRequestM.getContext(), CommonParamsUtil.buildCommonParams(CommonRequestM.getContext()).createSignContent(querys));
        querys.put("signature", signature);
        model.setSignature(signature);
        // jsonData stays null if serialising or encrypting throws, and the emptiness check below
        // turns that into error -1.
        String jsonData = null;
        try {
            XmLogger2.log("MainCommonRequest", "qq登录获取获取验证码ok");
            jsonData = EncryptUtil.getInstance(BaseApplication.getMyApplicationContext()).encrypt(new Gson().toJson(model, LoginParameterModel.class));
        } catch (JsonIOException e) {
            e.printStackTrace();
            XDCSCollectUtil.statErrorToXDCS("login", "*getBindSmsCodeFromPay* model convert 2 json error");
        } catch (RuntimeException e) {
            XDCSCollectUtil.statErrorToXDCS("login", "*getBindSmsCodeFromPay* RSA encrypt error");
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(jsonData)) {
            if (callback != null) {
                callback.onError(-1, "加密信息失败,请稍后重试!");
            }
            return;
        }

        // An empty url selects the endpoint by withCheckKey: the login verify-code URL when true,
        // the verify-code v2 URL when false. Both params and the encrypted jsonData are handed to
        // the post, and its result goes to callback.
        CommonRequestM.basePostRequestWithStr(TextUtils.isEmpty(url) ? (withCheckKey ? MainUrlConstants.getInstanse().getLoginVerifyCodeUrl() : MainUrlConstants.getInstanse().getVerifyCodeV2Url()) : url,
                params, jsonData, callback, new RawStringCallback(this));
    }
}
