package com.ximalaya.ting.android.tool.risk;

/**
 * The outcome of a risk verification: the data to go on with, or why it failed.
 */
public interface IRiskVerifyCallback {
    void onSuccess(String data);

    void onFail(int code, String message);
}
