/*
 * Static helpers for the login flow: rewriting login URLs, requesting a voice verification code,
 * converting the older login model, and resolving the access or fake token for a login. When token
 * resolution cannot answer from the model, it issues an access-token request, and
 * FakeTokenCallback both forwards the reply and stores it.
 */
package com.ximalaya.ting.android.host.manager.loginflow;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.account.LoginInfoModel;
import com.ximalaya.ting.android.loginservice.LoginHelper;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.LoginUrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.Map;

public class LoginFlowUtil extends LoginHelper {

    /**
     * Built at class initialization. Keys 1 to 8 hold host-less login endpoint paths from
     * LoginUrlMap.
     */
    private static final Map<Integer, String> urlMap = new LoginUrlMap();

    static String toRelativeUrl(String baseUrl) {
        return stripHost(baseUrl);
    }

    public static String fixLoginUrl(String url) {
        // Only password, quick and third-party login URLs go through
        // UserInfoMannage.addParamaToFromUri. Empty, null or other URLs come back unchanged.
        return !TextUtils.isEmpty(url)
            && (url.contains(LoginUrlConstants.getInstanse().loginByPsw())
            || url.contains(LoginUrlConstants.getInstanse().quickLogin())
            || url.contains(LoginUrlConstants.getInstanse().thirdPartyLogin()))
            ? UserInfoMannage.addParamaToFromUri(url)
            : url;
    }

    private static String stripHost(String url) {
        int schemeEnd = url.indexOf("://");
        return url.substring(url.indexOf("/", schemeEnd < 0 ? 7 : schemeEnd + 3), url.length());
    }

    public static void sendVerifyCode(FragmentActivity activity, String phoneNumber, @LoginRequest.SendSmsType int sendType) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", phoneNumber);
        // The params carry the fixed string "2" under "sendType", apart from the sendType argument
        // passed to sendSms.
        paramsMap.put("sendType", "2");
        LoginRequest.sendSms(activity, sendType, LoginService.getInstance().getRquestData(), paramsMap, new VoiceCodeCallback());
    }

    public static LoginInfoModelNew convertModel(LoginInfoModel oldModel) {
        if (oldModel == null) {
            return null;
        }
        LoginInfoModelNew loginInfoModelNew = new LoginInfoModelNew();
        loginInfoModelNew.setUid(oldModel.getUid());
        loginInfoModelNew.setToken(oldModel.getToken());
        loginInfoModelNew.setRet(0);
        loginInfoModelNew.setNickname(oldModel.getNickname());
        loginInfoModelNew.setMobileLargeLogo(oldModel.getLargeLogo());
        loginInfoModelNew.setMobileMiddleLogo(oldModel.getMobileMiddleLogo());
        loginInfoModelNew.setMobileSmallLogo(oldModel.getSmallLogo());
        loginInfoModelNew.setVip(oldModel.isVip());
        return loginInfoModelNew;
    }

    /**
     * Returns a known token at once and also hands it to callBack if one is given. With
     * ensureFakeToken set and no usable cached fake token, it returns "" immediately, and the
     * token arrives later through callBack.
     */
    public static String getToken(LoginInfoModelNew loginInfo, long uid, IDataCallBack<String> callBack, boolean ensureFakeToken) {
        if (loginInfo == null) {
            return null;
        }
        if (callBack == null) {
            return ensureFakeToken ? loginInfo.getFakeToken() : loginInfo.getToken();
        }

        if (!ensureFakeToken) {
            callBack.onSuccess(loginInfo.getToken());
            return loginInfo.getToken();
        }

        // A cached fake token is reused only when the uid argument matches the model's uid. The
        // new request itself uses the model's own uid and token.
        if (!TextUtils.isEmpty(loginInfo.getFakeToken()) && uid == loginInfo.getUid()) {
            callBack.onSuccess(loginInfo.getFakeToken());
            return loginInfo.getFakeToken();
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", loginInfo.getUid() + "");
        params.put("token", loginInfo.getToken());
        CommonRequestM.getAccessToken(params, new FakeTokenCallback(callBack, loginInfo));
        return "";
    }
}
