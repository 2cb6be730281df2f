package com.ximalaya.ting.android.opensdk.model.banner;

public class Banner {
}
