package com.ximalaya.ting.android.host.manager.freeflow;

/**
 * Unicom's proxy address came: it is kept, and free flow is switched on through it.
 */
class UnicomProxyServerCallBack implements FreeFlowService.IDataCallBack {
    final UnicomFreeFlow freeFlow;

    UnicomProxyServerCallBack(UnicomFreeFlow freeFlow) {
        this.freeFlow = freeFlow;
    }

    @Override
    public void onSuccess(String result) {
        freeFlow.applyServerInfo(result);
        freeFlow.freeFlowService.useFreeFlow();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        FreeFlowService.logMessage(UnicomFreeFlow.CARRIER_NAME, " proxy server error=" + errorMsg);
    }
}
