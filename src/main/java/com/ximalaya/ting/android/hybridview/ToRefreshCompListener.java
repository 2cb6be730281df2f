package com.ximalaya.ting.android.hybridview;

/**
 * The host's part of a component refresh: it fetches the component list and reports to the listener.
 */
public interface ToRefreshCompListener {
    void refresh(RefreshResultListener refreshResultListener);
}
