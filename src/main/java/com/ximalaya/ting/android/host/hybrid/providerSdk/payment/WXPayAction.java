/*
 * Marks a JavaScript payment request as a WeChat payment by setting its type to "wxpay". It then
 * hands the request to the shared PaymentAction flow.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.payment;

import com.ximalaya.ting.android.host.hybrid.provider.payment.PaymentAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayAction extends PaymentAction {
    @Override
    public void doAction(IHybridContainer container, JSONObject args, final BaseJsSdkAction.ActionCallback responder, Component component,
                         String namespace) {
        // A JSONException while tagging skips the base action and returns a failure with code -1
        // and the text "json exception". A null args is forwarded untagged.
        try {
            if (args != null) {
                args.put("type", "wxpay");
            }
            super.doAction(container, args, responder, component, namespace);
        } catch (JSONException e) {
            e.printStackTrace();
            responder.respond(NativeResponse.fail(-1L, "json exception"));
        }
    }
}
