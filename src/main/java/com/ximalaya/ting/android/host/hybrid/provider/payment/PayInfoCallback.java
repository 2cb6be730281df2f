/*
 * Takes the order summary map from PayOrderCallback and shows the H5 pay dialog, or reports a
 * failure to the JavaScript caller. On success it reads the handler, description, price and
 * difference out of the map. It then drops any hidden leftover dialog in the PaymentState, shows a
 * new dialog on the attached fragment's manager and registers a web pay callback with PayManager.
 * XmPayResultCallback later dismisses loadingDialog through its own PaymentState reference.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.WebPayCallbackImpl;
import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.pay.PayManager;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PayInfoCallback implements IDataCallBack<Map<String, Object>> {
    final PaymentAction paymentAction;
    final PaymentAction.PaymentState dialogHolder;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;

    PayInfoCallback(PaymentAction paymentAction, PaymentAction.PaymentState dialogHolder, IHybridContainer container, BaseJsSdkAction.ActionCallback callback) {
        this.paymentAction = paymentAction;
        this.dialogHolder = dialogHolder;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("ret", -1);
            object.put("msg", "获取账户余额异常");
            // The JS side gets code -1 with a fixed message, and the event is reported with status
            // "0", the failure status; XmPayResultCallback uses "1" for success.
            callback.respond(new NativeResponse(-1L, "获取账户余额异常"));
            paymentAction.reportPayEvent(container.getCompPage(), "0");
        } catch (JSONException e) {
        }
    }

    @Override
    public void onSuccess(final Map<String, Object> extraData) {
        Object action = extraData.get("callback");
        Object description = extraData.get("info");
        Object totalAmount = extraData.get("price");
        Object realAmount = extraData.get("difference");

        // Each value falls back to a default when it is absent or of the wrong type: a null
        // handler, an empty description, and 0 for both amounts. An amount boxed as anything but
        // Double, for example an Integer 30, also reads as 0.
        JSPayModule.IPayInH5 payInH5 = null;
        if (action != null && action instanceof JSPayModule.IPayInH5) {
            payInH5 = (JSPayModule.IPayInH5) action;
        }
        String desc = "";
        if (description != null && description instanceof String) {
            desc = (String) description;
        }
        double totalMoney = 0;
        if (totalAmount != null && totalAmount instanceof Double) {
            totalMoney = (double) totalAmount;
        }
        double realMoney = 0;
        if (realAmount != null && realAmount instanceof Double) {
            realMoney = (double) realAmount;
        }
        // A leftover dialog that is no longer visible is cleared and released. A visible one is
        // not cleared; its reference is simply overwritten below.
        if (dialogHolder.loadingDialog != null && !dialogHolder.loadingDialog.isVisible()) {
            dialogHolder.loadingDialog.clear();
            dialogHolder.loadingDialog = null;
        }
        try {
            dialogHolder.loadingDialog = Router.getMainActionRouter().getFragmentAction().newH5PayDialog(desc,
                    totalMoney, realMoney, payInH5);
            dialogHolder.loadingDialog.show(container.getAttachFragment().getFragmentManager(), dialogHolder
                    .loadingDialog.tag);

            // The web pay callback is created once per PaymentState and then reused. The cast
            // needs the attached fragment to be a BaseFragment2. If the cast fails, the catch
            // below takes it, and the already shown dialog stays up with no callback registered.
            if (dialogHolder.payCallback == null) {
                dialogHolder.payCallback = new WebPayCallbackImpl((BaseFragment2) container.getAttachFragment());
            }
            // Registration runs after every successful show, including the times the callback was
            // reused.
            PayManager.getInstance().registerPayCallback(dialogHolder.payCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
