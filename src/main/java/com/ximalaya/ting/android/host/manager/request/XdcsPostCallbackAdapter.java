package com.ximalaya.ting.android.host.manager.request;

public class XdcsPostCallbackAdapter {
}
