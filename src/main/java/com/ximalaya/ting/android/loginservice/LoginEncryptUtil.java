package com.ximalaya.ting.android.loginservice;

import android.content.Context;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;

import java.util.Map;

/**
 * Signs the login requests' parameters: hands on to the encrypt service's signature over the
 * sorted parameters.
 */
public class LoginEncryptUtil {
    private static final LoginEncryptUtil INSTANCE = new LoginEncryptUtil();

    public static LoginEncryptUtil getInstance() {
        return INSTANCE;
    }

    public String createLoginParamSign(Context context, boolean isDebug, Map<String, String> params) {
        return EncryptUtil.getInstance(context).buildSortedSignature(context, params);
    }

    /**
     * The native signature of the parameters, as the authorizing app sends it back.
     */
    public String getSignatureNative(Context context, Map<String, String> params) {
        return EncryptUtil.getInstance(context).buildSortedSignature(context, params);
    }
}
