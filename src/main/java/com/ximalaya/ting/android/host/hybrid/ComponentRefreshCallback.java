/*
 * Bridges a data request to a RefreshResultListener. A success string is handed to a
 * ComponentRefreshTask, which parses it off the main thread and reports the list. An error code
 * and message go straight to onRefreshFail.
 */
package com.ximalaya.ting.android.host.hybrid;

import com.ximalaya.ting.android.hybridview.RefreshResultListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ComponentRefreshCallback implements IDataCallBack<String> {
    final HybridRefreshManager outer;
    final RefreshResultListener listener;

    ComponentRefreshCallback(HybridRefreshManager outer, RefreshResultListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String s) {
        // The success payload is passed on as the component name to parse.
        new ComponentRefreshTask(this, s).myexec(new Void[0]);
    }

    @Override
    public void onError(int code, String message) {
        this.listener.onRefreshFail(code, message);
    }
}
