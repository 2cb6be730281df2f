package com.ximalaya.ting.android.host.manager.share;

public class ShareMapSrcCallback {
}
