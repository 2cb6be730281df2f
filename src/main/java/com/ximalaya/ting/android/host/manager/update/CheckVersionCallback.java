package com.ximalaya.ting.android.host.manager.update;

public class CheckVersionCallback {
}
