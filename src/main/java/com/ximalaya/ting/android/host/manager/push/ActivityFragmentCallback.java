package com.ximalaya.ting.android.host.manager.push;

public class ActivityFragmentCallback {
}
