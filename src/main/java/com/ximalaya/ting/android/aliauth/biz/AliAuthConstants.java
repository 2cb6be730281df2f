/*
 * String keys for the verified and adult-verified flags.
 */
package com.ximalaya.ting.android.aliauth.biz;

public class AliAuthConstants {

    public static final String ZHE_VERIFIED_KEY = "zhe_verified";
    public static final String ZHE_VERIFIED_ADULT_KEY = "zhe_verified_adult";
}
