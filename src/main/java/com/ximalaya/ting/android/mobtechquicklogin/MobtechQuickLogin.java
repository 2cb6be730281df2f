/*
 * Implements one-tap login on the SecPure SDK. init registers the key and secret with the SDK,
 * submits a privacy-policy grant once (tracked by a flag in private shared preferences), and keeps
 * the key. preload and verify wrap the caller's callback in an adapter that converts SDK results
 * into the module's types. toLogin sends the tokens from a verify result, together with the kept
 * key, to the login service. init must run before toLogin, or the request carries a null app key.
 */
package com.ximalaya.ting.android.mobtechquicklogin;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.mob.secverify.SecPure;
import com.ximalaya.ting.android.basequicklogin.IInitListener;
import com.ximalaya.ting.android.basequicklogin.IPreVerifyResultCallback;
import com.ximalaya.ting.android.basequicklogin.IQuickLogin;
import com.ximalaya.ting.android.basequicklogin.IVerifyResultCallback;
import com.ximalaya.ting.android.basequicklogin.VerifyResult;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.loginservice.LoginRequest;
import com.ximalaya.ting.android.loginservice.LoginService;
import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 基于 Mobtech 的一键登录实现
 */
public class MobtechQuickLogin implements IQuickLogin<IMobtechInitParam> {

    /**
     * Set by init and sent as "appkey" by toLogin.
     */
    private String appKey;

    @Override
    public void init(Context context, IMobtechInitParam initParam, IInitListener initListener) {
        appKey = initParam.getMobtechAppKey();
        String appSercet = initParam.getMobtechAppSercet();
        SecPure.init(context, appKey, appSercet);
        SharedPreferences sharedPreferences = context.getSharedPreferences("mobtech_is_policy_state", Context.MODE_PRIVATE);
        //在本地维护状态，隐私协议授权结果未提交过时提交一次
        if (sharedPreferences == null || !sharedPreferences.getBoolean("has_policyed", false)) {
            SecPure.submitPolicyGrantResult(true);
            // The flag is written only after the grant is submitted, so later init calls skip the
            // submit.
            sharedPreferences.edit().putBoolean("has_policyed", true).apply();
        }

        // Success is reported as soon as the SDK calls return; no init outcome is checked here.
        initListener.onInitSuccess();
    }

    /**
     * 检测当前网络、SIM卡是否支持预取号
     *
     * @param context 上下文
     * @return 支持则返回true，否则返回false
     */
    @Override
    public boolean isVerifySupport(Context context) {
        return SecPure.isVerifySupport();
    }

    /**
     * 预检测取号
     *
     * @param callback 预检测取号结果回调
     */
    @Override
    public void preload(@NonNull IPreVerifyResultCallback callback) {
        SecPure.preVerify(new PreVerifyCallbackAdapter(this, callback));
    }

    /**
     * 本机号码校验取号
     * @param callback 本机号码校验取号结果回调
     */
    @Override
    public void verify(@NonNull IVerifyResultCallback callback) {
        SecPure.verify(new VerifyCallbackAdapter(this, callback));
    }

    @Override
    public void toLogin(VerifyResult verifyResult, IDataCallBackUseLogin<LoginInfoModelNew> data) {
        // The token, op token and operator come straight from the VerifyResult passed in. Together
        // with the key they form the body for the login request.
        Map<String, String> loginVerifyMap = new HashMap<>();
        loginVerifyMap.put("appkey", appKey);
        loginVerifyMap.put("token", verifyResult.getToken());
        loginVerifyMap.put("optoken", verifyResult.getOpToken());
        loginVerifyMap.put("operator", verifyResult.getOperator());

        LoginRequest.oneKeyLoginUseMobtech(LoginService.getInstance().getRquestData(), loginVerifyMap, data);
    }

}
