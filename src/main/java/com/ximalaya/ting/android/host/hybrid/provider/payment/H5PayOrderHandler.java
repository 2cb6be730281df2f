/*
 * Builds the parameter map for the xiPay request from a parsed order JSON when the H5 pay dialog
 * calls pay. It then signs the map and routes the reply through a CallbackForwarder to the parent
 * PayOrderCallback's pay callback. PayOrderCallback.onSuccess creates the handler and hands it to
 * the dialog inside its result map.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.host.fragment.web.js.JSPayModule;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.HashMap;

import org.json.JSONObject;

class H5PayOrderHandler implements JSPayModule.IPayInH5{
    final PayOrderCallback parent;
    final JSONObject orderJson;

    H5PayOrderHandler(PayOrderCallback parent, JSONObject orderJson) {
        this.parent = parent;
        this.orderJson = orderJson;
    }

    @Override
    public void pay(DialogFragment dialog) {
        // optString turns a missing order key into an empty string, so the map always holds all
        // thirteen order fields, even for a sparse order.
        HashMap<String, String> params = new HashMap<>();
        params.put("service", orderJson.optString("service"));
        params.put("channel_type_id", orderJson.optString("channel_type_id"));
        params.put("partner_id", orderJson.optString("partner_id"));
        params.put("input_charset", orderJson.optString("input_charset"));
        params.put("sign_type", orderJson.optString("sign_type"));
        params.put("sign", orderJson.optString("sign"));
        params.put("notify_url", orderJson.optString("notify_url"));
        params.put("merchant_order_no", orderJson.optString("merchant_order_no"));
        params.put("subject", orderJson.optString("subject"));
        params.put("body", orderJson.optString("body"));
        params.put("total_amount", orderJson.optString("total_amount"));
        params.put("payee_user_id", orderJson.optString("payee_user_id"));
        params.put("business_type_id", orderJson.optString("business_type_id"));
        // getSignedParams receives the map as it stands at this point, after all order fields are
        // in. Any field added later is not part of what it is given.
        params.put("signature", BasePayAction.getSignedParams(parent.context, params));
        CommonRequestM.xiPay(params, new CallbackForwarder(this));
    }
}
