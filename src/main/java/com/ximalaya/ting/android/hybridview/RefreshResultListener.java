package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.component.Component;

import java.util.List;

/**
 * Told the outcome of refreshing the component list from the server.
 */
public interface RefreshResultListener {
    void onRefreshSuccess(List<Component> components);

    void onRefreshFail(int errorCode, String errorMsg);
}
