package com.ximalaya.ting.android.host.manager.account;

/**
 * The outcome of starting the quick-login (one-tap phone login) service.
 */
public interface IQuickInitCallBack {
    void initOk();

    void initFail(int code, String message);
}
