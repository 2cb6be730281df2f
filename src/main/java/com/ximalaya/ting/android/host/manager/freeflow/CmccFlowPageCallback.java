/*
 * Turns the result of a CMCC flow-page query into a status code and passes it to the operator's
 * byStatueToDo. The code is 1 when free flow is on, 0 when free flow is off or the threshold is
 * zero or below, and -1 when no result arrived. FreeFlowDataUtil is updated before the status is
 * dispatched.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class CmccFlowPageCallback implements IDataCallBack<CmccFlowPageInfo> {

    final CMCCOperator operator;

    CmccFlowPageCallback(CMCCOperator operator) {
        this.operator = operator;
    }

    @Override
    public void onSuccess(@Nullable CmccFlowPageInfo object) {
        int status;
        if (object != null) {
            if (object.isFreeFlow()) {
                status = 1;
                if (object.getThreshold() != null) {
                    try {
                        // The threshold arrives as a string, e.g. "0" gives status 0 and stores 0
                        // as remaining flow. A non-numeric value is caught, so the status stays 1
                        // and the stored remaining flow is left unchanged.
                        int remainingFlow = Integer.parseInt(object.getThreshold());
                        if (remainingFlow <= 0) {
                            status = 0;
                        }
                        FreeFlowDataUtil.getInstance(operator.mContext).setRemainingFlow(remainingFlow);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                FreeFlowDataUtil.getInstance(operator.mContext).setChooseMobileType(0);
            } else {
                status = 0;
                FreeFlowDataUtil.getInstance(operator.mContext).clearRemainingFlow();
            }
        } else {
            status = -1;
        }
        operator.byStatueToDo(status);
    }

    /**
     * Failures are ignored, so byStatueToDo is not called and no stored value changes.
     */
    @Override
    public void onError(int code, String message) {
    }
}
