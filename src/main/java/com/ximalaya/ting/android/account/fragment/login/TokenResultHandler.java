/*
 * Handles the result of a quick-login token request. A non-empty token is sent as an access code,
 * together with the formatted mobile number, to the authentication login request, whose reply goes
 * to AuthenticationLoginCallback. An empty token or a failure falls back to requesting an SMS code
 * with the saved type, phone, country code and handler. A failure also sends the ret field of its
 * JSON to user tracking. AuthenticationLoginCallback reads these fields for its own fallback.
 */
package com.ximalaya.ting.android.account.fragment.login;

import android.text.TextUtils;

import com.ximalaya.ting.android.account.util.TokenResultListener;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

class TokenResultHandler implements TokenResultListener {
    private static JoinPoint.StaticPart staticPart = null;

    static {
        // The static join point must exist before any instance logs a parse error through
        // LogAspect.
        initPointcut();
    }

    TokenResultHandler(BaseLoginFragment fragment, int type, String phone, String countryCode, IHandleOk handleOk, BaseLoginFragment fragment1) {
        this.fragment = fragment;
        this.type = type;
        this.phone = phone;
        this.countryCode = countryCode;
        this.handleOk = handleOk;
        this.fragment1 = fragment1;
    }

    final BaseLoginFragment fragment;

    final int type;

    final String phone;

    final String countryCode;

    final IHandleOk handleOk;

    final BaseLoginFragment fragment1;

    @Override
    public void onTokenSuccess(String result) {
        if (TextUtils.isEmpty(result)) {
            fragment.requestSmsCode(type, phone, countryCode, handleOk, fragment1);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", BaseLoginFragment.formatAccount(countryCode, phone));
            params.put("accessCode", result);
            LoginRequest.authenticationLogin(LoginService.getInstance().getRquestData(),
                    params, new AuthenticationLoginCallback(this));
        }
    }

    @Override
    public void onTokenFailed(String result) {
        try {
            // A result that is not valid JSON is caught, printed and passed to LogAspect, and the
            // SMS fallback still runs.
            JSONObject jsonObject = new JSONObject(result);
            String resultCode = jsonObject.optString("ret");
            new UserTracking().setID("6456")
                    .setQuickLoginStatus(resultCode)
                    .statIting("event", "useQuickLogin");
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // This runs whether or not the tracking step succeeded, so a failed token always leads to
        // the SMS code path.
        fragment.requestSmsCode(type, phone, countryCode, handleOk, fragment1);
    }
    private static void initPointcut(){
        Factory factory = new Factory("BaseLoginFragment.java", TokenResultHandler.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1193);
    }

}
