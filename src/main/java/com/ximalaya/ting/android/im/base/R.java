package com.ximalaya.ting.android.im.base;

public final class R {
    private R() {
    }
}
