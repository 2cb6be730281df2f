/*
 * Collects the common request parameters into a CommonParams: device, version, channel, device id,
 * package name, and the user id and token when logged in. CommonParams then merges them into a
 * request's own parameter map. buildCommonParams fills the fields, and appendParams and
 * createSignContent read them.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求公共配置参数
 */
public class CommonParamsUtil {
    @NonNull
    public static CommonParams buildCommonParams(Context ctx) {
        CommonParams commonParams = new CommonParams();
        commonParams.device = "android";
        if (UserInfoMannage.hasLogined()) {
            // The token is added only if a user object exists, so a logged-in uid can come without
            // a token.
            commonParams.uid = UserInfoMannage.getUid() + "";

            if (UserInfoMannage.getInstance().getUser() != null) {
                commonParams.token = UserInfoMannage.getInstance().getUser().getToken();
            }
        }
        // Version and channel are fetched in separate try blocks, so a failure leaves just that
        // field null.
        try {
            commonParams.version = CommonRequestM.getInstanse().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            commonParams.channel = CommonRequestM.getInstanse().getUmengChannel();
        } catch (XimalayaException e) {
            e.printStackTrace();
        }

        // Without a context, deviceId and impl stay null.
        if (ctx == null) {
            return commonParams;
        }
        commonParams.deviceId = DeviceUtil.getDeviceToken(ctx);
        commonParams.impl = ctx.getPackageName();

        return commonParams;
    }


    public static class CommonParams {
        public String deviceId;
        public String version;
        public String channel;
        public String device = "android";
        public String impl;

        // optional
        public String uid;
        public String token;

        public Map<String, String> appendParams(Map<String, String> params) {
            // Works on a copy, leaving the caller's map unchanged.
            Map<String, String> result = new HashMap<>(params);
            if (!TextUtils.isEmpty(uid)) {
                result.put("uid", uid);
                // The token is sent only together with a non-empty uid.
                if (!TextUtils.isEmpty(token)) {
                    result.put("token", token);
                }
            }
            // These keys are always written, even when null, and override same-named request keys:
            // an incoming device of "ios" becomes "android".
            result.put("device", device);
            result.put("deviceId", deviceId);
            result.put("version", version);
            result.put("channel", channel);
            result.put("impl", impl);

            return result;
        }

        /**
         * What a request's signature covers: its own parameters together with these common ones.
         */
        public Map<String, String> createSignContent(Map<String, String> params) {
            return appendParams(params);
        }
    }
}
