package com.ximalaya.ting.android.basequicklogin;

/**
 * Told whether the one-tap login service started.
 */
public interface IInitListener {
    void onInitSuccess();

    void onInitError(int code, String desc);
}
