package com.ximalaya.ting.android.loginservice;

import android.text.TextUtils;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;

/**
 * Login helpers.
 */
public class LoginHelper {
    /**
     * A password (or account) as it is sent to the server: encrypted with the encrypt service's key.
     */
    public static String encryPsw(String psw) {
        if (TextUtils.isEmpty(psw)) {
            return psw;
        }
        return EncryptUtil.getInstance(LoginService.getInstance().getContext()).encryptKeyed(psw);
    }
}
