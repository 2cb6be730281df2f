package com.ximalaya.ting.android.host.manager.freeflow;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Unicom's answer whether the number has ordered the free-flow package ("resultcode" 0: it has):
 * the status is kept for today, and with an order the proxy's address is asked next.
 */
class UnicomOrderStatusCallBack implements FreeFlowService.IDataCallBack {
    final UnicomFreeFlow freeFlow;
    final String partyId;

    UnicomOrderStatusCallBack(UnicomFreeFlow freeFlow, String partyId) {
        this.freeFlow = freeFlow;
        this.partyId = partyId;
    }

    @Override
    public void onSuccess(String result) {
        FreeFlowService.logMessage(UnicomFreeFlow.CARRIER_NAME, " order status=" + result);
        boolean ordered = false;
        if (!TextUtils.isEmpty(result)) {
            try {
                ordered = "0".equals(new JSONObject(result).optString("resultcode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FreeFlowDataUtil dataUtil = FreeFlowDataUtil.getInstance(freeFlow.context);
        dataUtil.setPartyId(partyId);
        dataUtil.setOrderStatus(ordered ? 1 : 0);
        dataUtil.setUpdateOrderStatusToday();
        if (ordered) {
            freeFlow.requestProxyServerInfo();
        } else {
            freeFlow.freeFlowService.removeFreeFlow();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        FreeFlowService.logMessage(UnicomFreeFlow.CARRIER_NAME, " order status error=" + errorMsg);
    }
}
