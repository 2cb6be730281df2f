/*
 * Finishes a payment started from the hybrid page by turning the xiPay result into UI and a
 * JavaScript response. Both paths stop early when the container's lifecycle check fails. Otherwise
 * they dismiss the loading dialog held in PaymentState and show a success or failure dialog
 * through PaymentAction. They then answer the JS callback and report the event with status "1" or
 * "0".
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class XmPayResultCallback implements IDataCallBack<JSONObject> {
    final PaymentAction paymentAction;
    final IHybridContainer container;
    final PaymentAction.PaymentState dialogHolder;
    final BaseJsSdkAction.ActionCallback callback;

    XmPayResultCallback(PaymentAction paymentAction, IHybridContainer container, PaymentAction.PaymentState
            dialogHolder, BaseJsSdkAction.ActionCallback callback) {
        this.paymentAction = paymentAction;
        this.container = container;
        this.dialogHolder = dialogHolder;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        // When the check fails, no dialog is touched and the JS caller gets no answer at all.
        if (!container.checkLifecycle()) {
            return;
        }

        if (dialogHolder.loadingDialog != null) {
            dialogHolder.loadingDialog.dismissAllowingStateLoss();
        }

        try {
            paymentAction.showPayFailureDialog(container);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A blank error message is replaced by a fixed server-error text.
        callback.respond(new NativeResponse(-1L, TextUtils.isEmpty(message) ? "服务端异常" : message));
        paymentAction.reportPayEvent(container.getCompPage(), "0");
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (!container.checkLifecycle()) {
            return;
        }

        if (dialogHolder.loadingDialog != null) {
            dialogHolder.loadingDialog.dismissAllowingStateLoss();
        }
        // ret starts at -1, so a null payload counts as failure.
        int ret = -1;
        String msg = "";
        try {
            if (data != null) {
                // optInt returns 0 when "ret" is absent or not numeric, so such a payload is
                // treated as success.
                ret = data.optInt("ret");
                msg = data.optString("msg");
                if (ret == 0) {
                    paymentAction.showPaySuccessDialog(container);
                } else {
                    paymentAction.showPayFailureDialog(container);
                }
            } else {
                paymentAction.showPayFailureDialog(container);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The response depends only on ret and is sent outside the try, so it still goes out when
        // showing a dialog threw. For example, {"ret":0,"msg":""} answers code 0 with the default
        // success text. {"ret":3,"msg":"null"} answers -1 with the default failure text, because
        // the literal string "null" counts as blank.
        if (ret == 0) {
            callback.respond(new NativeResponse(0L, TextUtils.isEmpty(msg) || "null".equals(msg) ? "支付成功" : msg));
            paymentAction.reportPayEvent(container.getCompPage(), "1");
        } else {
            callback.respond(new NativeResponse(-1L, TextUtils.isEmpty(msg) || "null".equals(msg) ? "支付异常" : msg));
            paymentAction.reportPayEvent(container.getCompPage(), "0");
        }
    }
}
