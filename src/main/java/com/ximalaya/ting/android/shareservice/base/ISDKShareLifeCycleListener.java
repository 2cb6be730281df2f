package com.ximalaya.ting.android.shareservice.base;

import com.tencent.tauth.IUiListener;

/**
 * Told the listener that a third-party share SDK reports its result to, so that the page that
 * receives the SDK's activity result can hand it on.
 */
public interface ISDKShareLifeCycleListener {
    void setTencentIUIListener(IUiListener listener);
}
