package com.ximalaya.ting.android.framework.commoninterface;

/**
 * Called back when the thing waited for (a dialog's ok, data being ready, ...) has come.
 */
public interface IHandleOk {
    void onReady();
}
