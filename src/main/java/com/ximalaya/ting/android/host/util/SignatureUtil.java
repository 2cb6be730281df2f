/*
 * Signs a map of request parameters by passing it, with the application context, to
 * DeviceUtil.genSignature, which asks EncryptUtil to build the signature.
 */
package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;

import java.util.Map;

/**
 * 请求参数签名，交给 {@link DeviceUtil#genSignature}。
 */
public class SignatureUtil {

    public static String getSignature(Map<String, String> params) {
        return DeviceUtil.genSignature(BaseApplication.getMyApplicationContext(), params);
    }
}
