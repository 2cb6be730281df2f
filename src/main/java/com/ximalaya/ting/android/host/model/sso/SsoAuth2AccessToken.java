/*
 * Holds an SSO access token with its refresh token, expiry, scope, uid and device id, all as
 * strings starting at "". It converts to and from a Bundle using the shared KEY_ constants, so
 * toBundle output read by parseAccessToken(Bundle) restores the same six values, and it also
 * builds a token from a JSON string. Both parsers return null rather than throwing when the input
 * is unusable.
 */
package com.ximalaya.ting.android.host.model.sso;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class stores authentication information, including
 * an Access Token, a Refresh Token, expired time, UID, etc.
 */
public class SsoAuth2AccessToken {
    /**
     * These keys serve as both Bundle keys and JSON field names, so changing one changes both
     * formats.
     */
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_EXPIRES_IN = "expires_in";
    public static final String KEY_UID = "uid";
    public static final String KEY_SCOPE = "scope";
    public static final String KEY_DEVICE_ID = "device_id";

    /** Access Token */
    private String mAccessToken = "";

    /** Refresh Token */
    private String mRefreshToken = "";

    /** Token 过期日期 */
    private String mExpiresIn = "";

    /** 授权的 scope */
    private String mScope = "";

    /** 当前授权用户的UID */
    private String mUid = "";

    /** 当前授权设备的device_id */
    private String mDeviceId = "";

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getExpiresIn() {
        return mExpiresIn;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getScope() {
        return mScope;
    }

    public String getToken() {
        return mAccessToken;
    }

    public String getUid() {
        return mUid;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public void setExpiresIn(String mExpiresIn) {
        this.mExpiresIn = mExpiresIn;
    }

    public void setRefreshToken(String mRefreshToken) {
        this.mRefreshToken = mRefreshToken;
    }

    /**
     * Private, so outside code cannot change the scope; only the two parse methods set it.
     */
    private void setScope(String mScope) {
        this.mScope = mScope;
    }

    public void setToken(String mAccessToken) {
        this.mAccessToken = mAccessToken;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    /**
     * 生成 Bundle
     *
     * @return 返回bundle对象
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UID, mUid);
        bundle.putString(KEY_ACCESS_TOKEN, mAccessToken);
        bundle.putString(KEY_REFRESH_TOKEN, mRefreshToken);
        bundle.putString(KEY_EXPIRES_IN, mExpiresIn);
        bundle.putString(KEY_SCOPE, mScope);
        bundle.putString(KEY_DEVICE_ID, mDeviceId);
        return bundle;
    }

    @Override
    public String toString() {
        // Lists all six fields, token values included, in a fixed labelled order.
        return "uid: " + mUid + ", access_token: : " + mAccessToken + ", refresh_token: : " + mRefreshToken + ", expires_in: : " + mExpiresIn + ", scope: : " + mScope + ", device_id: : "+mDeviceId ;
    }

    /**
     * 从 Bundle 中解析 Token
     *
     * @return 解析成功返回 Token 对象，如果 bundle 为 null，返回null
     */
    public static SsoAuth2AccessToken parseAccessToken(Bundle bundle) {
        if (null != bundle) {
            SsoAuth2AccessToken token = new SsoAuth2AccessToken();
            // Keys absent from the bundle become "" through getString, so a token parsed from a
            // Bundle never holds null fields.
            token.setUid(getString(bundle, KEY_UID, ""));
            token.setToken(getString(bundle, KEY_ACCESS_TOKEN, ""));
            token.setExpiresIn(getString(bundle, KEY_EXPIRES_IN, ""));
            token.setRefreshToken(getString(bundle, KEY_REFRESH_TOKEN, ""));
            token.setScope(getString(bundle, KEY_SCOPE, ""));
            token.setDeviceId(getString(bundle, KEY_DEVICE_ID, ""));
            return token;
        }
        return null;
    }

    /**
     * 从 json 串中解析 Token
     *
     * @return 解析成功返回 Token 对象，如果解析失败则，返回null
     */
    public static SsoAuth2AccessToken parseAccessToken(String jsonStr) {
        // Input that is null, empty or has no '{' returns null before any parse, e.g. "abc" yields
        // null without an exception.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        if (jsonStr.indexOf("{") < 0) {
            return null;
        }
        try {
            // Malformed JSON such as "{abc" throws JSONException here, which is caught below and
            // turned into null.
            JSONObject json = new JSONObject(jsonStr);
            SsoAuth2AccessToken token = new SsoAuth2AccessToken();
            // optString without a fallback gives "" for a missing key, so absent fields read as ""
            // rather than null.
            token.setToken(json.optString(KEY_ACCESS_TOKEN));
            token.setExpiresIn(json.optString(KEY_EXPIRES_IN));
            token.setRefreshToken(json.optString(KEY_REFRESH_TOKEN));
            token.setScope(json.optString(KEY_SCOPE));
            // uid is read as text, whether sent as a number or a string. A missing value
            // gives "0", never "".
            token.setUid(json.optString(KEY_UID, "0"));
            token.setDeviceId(json.optString(KEY_DEVICE_ID));
            return token;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the default both when the key is absent and when it maps to null, so the result is
     * never null for a non-null default.
     */
    private static String getString(Bundle bundle, String key, String defaultValue) {
        if (null != bundle) {
            String s = bundle.getString(key);
            return (s == null) ? defaultValue : s;
        }
        return defaultValue;
    }
}
