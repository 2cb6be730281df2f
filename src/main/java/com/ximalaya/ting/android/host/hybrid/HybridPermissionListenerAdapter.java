/*
 * Adapts the main bundle's permission callback to the hybrid view's permission listener, passing
 * granted and rejected results through unchanged, including the request map.
 */
package com.ximalaya.ting.android.host.hybrid;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.hybridview.IHybridSystemPermissionRequest;

import java.util.Map;

class HybridPermissionListenerAdapter implements IMainFunctionAction.IPermissionListener {
    final HybridFragment fragment;
    final IHybridSystemPermissionRequest.IPermissionListener listener;

    HybridPermissionListenerAdapter(HybridFragment fragment, IHybridSystemPermissionRequest.IPermissionListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // A null listener turns both callbacks into no-ops.
        if(listener!=null){
            listener.havedPermissionOrUseAgree();
        }
    }

    @Override
    public void userReject(Map<String, Integer> requestMap) {
        if(listener!=null){
            listener.userReject(requestMap);
        }
    }
}
