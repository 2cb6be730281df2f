/*
 * On confirm, calls getIsOrderFlowPackage on the service's freeFlow with the key given at
 * construction. If freeFlow is null, nothing happens.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class OrderFlowPackageDialogCallback implements DialogBuilder.DialogCallback {
    final FreeFlowService service;
    final String orderFlowKey;

    OrderFlowPackageDialogCallback(FreeFlowService service, String orderFlowKey) {
        this.service = service;
        this.orderFlowKey = orderFlowKey;
    }

    @Override
    public void onExecute() {
        if (service.freeFlow != null) {
            service.freeFlow.getIsOrderFlowPackage(orderFlowKey);
        }
    }
}
