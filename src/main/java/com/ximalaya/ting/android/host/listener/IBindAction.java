package com.ximalaya.ting.android.host.listener;

/**
 * Told when an account binding (phone, third party) came back successfully.
 */
public interface IBindAction {
    void refreshStatus();
}
