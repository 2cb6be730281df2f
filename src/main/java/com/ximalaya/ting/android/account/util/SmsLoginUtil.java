package com.ximalaya.ting.android.account.util;

// SKELETON
public class SmsLoginUtil {
}
