package com.ximalaya.ting.android.opensdk.constants;

public class BaseConstants {
}
