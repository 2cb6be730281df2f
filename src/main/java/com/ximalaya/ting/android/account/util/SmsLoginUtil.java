package com.ximalaya.ting.android.account.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks made before a login code is sent by SMS.
 */
public class SmsLoginUtil {
    /**
     * A mainland mobile number: 11 digits, starting with 1.
     */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^1\\d{10}$");

    public static boolean checkPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && PHONE_NUMBER.matcher(phoneNumber).matches();
    }
}
