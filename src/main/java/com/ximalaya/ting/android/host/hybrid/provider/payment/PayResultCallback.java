/*
 * Turns a payment result into the response sent to the hybrid page for a payment started by
 * BasePayAction.payByApp.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import com.ximalaya.ting.android.host.util.common.StringUtil;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

class PayResultCallback implements IPayAction.PayCallBack {
    final BasePayAction basePayAction;
    final BaseJsSdkAction.ActionCallback callback;

    PayResultCallback(BasePayAction basePayAction, BaseJsSdkAction.ActionCallback actionCallback) {
        this.basePayAction = basePayAction;
        this.callback = actionCallback;
    }

    @Override
    public void onPayResult(PayResult payResult) {
        // Status 0 is passed on with the result message, or with a default success text if the
        // message is empty. Any other status is sent as -1 with the message or a default failure
        // text, so the page never sees the original nonzero status.
        if (payResult != null) {
            int status = payResult.status;
            if (status == 0) {
                this.callback.respond(new NativeResponse(status, StringUtil.isEmpty(payResult.message) ? "支付成功" : payResult.message));
                return;
            }
            this.callback.respond(new NativeResponse(-1L, StringUtil.isEmpty(payResult.message) ? "支付失败" : payResult.message));
            return;
        }
        // A null result is reported as -1 with a fixed error text.
        this.callback.respond(new NativeResponse(-1L, "支付异常"));
    }
}
