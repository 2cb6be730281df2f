package com.ximalaya.ting.android.host.util;

public class X5CrashCallback {
}
