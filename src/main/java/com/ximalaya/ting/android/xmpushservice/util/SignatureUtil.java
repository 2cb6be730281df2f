package com.ximalaya.ting.android.xmpushservice.util;

import android.content.Context;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs push parameters together with the app's common signature parameters, through the encrypt
 * service's sorted-parameter signature.
 */
public class SignatureUtil {
    public static String sign(Context context, Map<String, String> commonParams, Map<String, String> params) {
        Map<String, String> all = new HashMap<>();
        if (commonParams != null) {
            all.putAll(commonParams);
        }
        if (params != null) {
            all.putAll(params);
        }
        return EncryptUtil.getInstance(context).buildSortedSignature(context, all);
    }
}
