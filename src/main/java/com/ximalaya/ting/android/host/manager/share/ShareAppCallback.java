package com.ximalaya.ting.android.host.manager.share;

public class ShareAppCallback {
}
