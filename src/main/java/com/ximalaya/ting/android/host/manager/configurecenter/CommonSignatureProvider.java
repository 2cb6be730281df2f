/*
 * Supplies the configure-center client with what it needs to sign and send requests. It provides a
 * signature computed by EncryptUtil over the given params, a base map of device, login, version,
 * channel and device fields, and HTTP headers. It also adds a fixed appId parameter and a log
 * sink. Each getter builds a fresh HashMap on every call. The construction context is used for
 * signing, the device token, the package name and the test isolation preference.
 */
package com.ximalaya.ting.android.host.manager.configurecenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.configurecenter.base.ICreateSignature;
import com.ximalaya.ting.android.encryptservice.DeviceTokenUtil;
import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmlog.XmLogger;

import java.util.HashMap;
import java.util.Map;

public class CommonSignatureProvider implements ICreateSignature {

    private Context context;

    public CommonSignatureProvider(Context context) {
        this.context = context;
    }

    @Override
    public String createSignature(Map<String, String> params) {
        return EncryptUtil.c(context).c(context, params);
    }

    @NonNull
    @Override
    public Map<String, String> getCommonSignatureElement() {
        Map<String,String> loginInfo = new HashMap<>();

        loginInfo.put("device", "android");
        // The uid and token are sent only when the user is logged in, and the token is skipped if
        // the user object is null.
        if (UserInfoMannage.hasLogined()){
            loginInfo.put("uid",UserInfoMannage.getUid()+"");
            if (UserInfoMannage.getInstance().getUser() != null) {
                loginInfo.put("token", UserInfoMannage.getInstance().getUser().getToken());
            }
        }
        // Version and channel each sit in their own try block, so if one lookup fails the other
        // and the later fields are still added.
        try {
            loginInfo.put("version", CommonRequestM.getInstanse().getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            loginInfo.put("channel",CommonRequestM.getInstanse().getUmengChannel());
        } catch (XimalayaException e) {
            e.printStackTrace();
        }

        // With a null context the map is returned without deviceId and impl.
        if (context == null) {
            return loginInfo;
        }
        loginInfo.put("deviceId", DeviceTokenUtil.getDeviceToken(context));
        loginInfo.put("impl", context.getPackageName());
        return loginInfo;
    }

    @NonNull
    @Override
    public Map<String, String> getRequestHeader() {
        Map<String,String> header = new HashMap<>();

        // A single try block covers every header, so if the cookie lookup throws, Accept,
        // user-agent and isolation are all skipped and the map may be empty.
        try {
            header.put("Cookie",CommonRequestM.getInstanse().getCommonCookie(4));
            header.put("Accept", "*/*");
            header.put("user-agent", CommonRequestM.getInstanse().getUserAgent());
            // Only when BaseConstants.environmentId is 4 is a non-empty setting_isolation_for_test
            // preference sent as the isolation header.
            if (BaseConstants.environmentId == 4) {
                String isolation = SharedPreferencesUtil.getInstance(this.context).getString("setting_isolation_for_test");
                if (!TextUtils.isEmpty(isolation)) {
                    header.put("isolation", isolation);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }

    @NonNull
    @Override
    public Map<String, String> getRequestParams() {
        Map<String,String> params = new HashMap<>();
        params.put("appId","520");
        return params;
    }

    @Override
    public void onLog(String tag, String message, Map<String, Object> res) {
        // The res map is attached to the log entry as one object alongside the tag and message.
        XmLogger.log(XmLogger.Builder.buildLog(tag, message).putObject(res));
    }

}
