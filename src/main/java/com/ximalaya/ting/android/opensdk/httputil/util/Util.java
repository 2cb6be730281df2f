package com.ximalaya.ting.android.opensdk.httputil.util;

public class Util {
}
