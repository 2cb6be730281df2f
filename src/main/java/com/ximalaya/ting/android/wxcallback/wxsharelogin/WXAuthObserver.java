package com.ximalaya.ting.android.wxcallback.wxsharelogin;

import androidx.annotation.NonNull;

/**
 * The WeChat observer under the name the share service extends: the same as
 * {@link BaseWXAuthObserver}.
 */
public abstract class WXAuthObserver extends BaseWXAuthObserver {
    public WXAuthObserver(@NonNull String transaction) {
        super(transaction);
    }
}
