/*
 * Pay action attached to the in-page pay dialog. When invoked, it copies the order's fields into a
 * request map, signs them for the logged-in user and sends the xiPay request. The order is the
 * decoded JSON from PayInfoCallback, and that callback's context is used for signing. The reply is
 * handled by a ForwardingDataCallback wrapping this request.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.host.manager.pay.PaySignUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class H5PayRequest implements JSPayModule.IPayInH5 {
    final PayInfoCallback owner;
    final JSONObject order;

    H5PayRequest(PayInfoCallback payInfoCallback, JSONObject order) {
        owner = payInfoCallback;
        this.order = order;
    }

    @Override
    public void pay(DialogFragment dialog) {
        // optString returns an empty string for an absent key, so each of these thirteen
        // parameters is always present in the map, possibly empty.
        Map<String, String> params = new HashMap<>();
        params.put("service", order.optString("service"));
        params.put("channel_type_id", order.optString("channel_type_id"));
        params.put("partner_id", order.optString("partner_id"));
        params.put("input_charset", order.optString("input_charset"));
        params.put("sign_type", order.optString("sign_type"));
        params.put("sign", order.optString("sign"));
        params.put("notify_url", order.optString("notify_url"));
        params.put("merchant_order_no", order.optString("merchant_order_no"));
        params.put("subject", order.optString("subject"));
        params.put("body", order.optString("body"));
        params.put("total_amount", order.optString("total_amount"));
        params.put("payee_user_id", order.optString("payee_user_id"));
        params.put("business_type_id", order.optString("business_type_id"));
        // The signature is computed over the thirteen order fields already in the map, so it has
        // to be added after them and is not part of its own input.
        String signature = PaySignUtil.signForLoggedInUser(owner.context, params);
        params.put("signature", signature);
        CommonRequestM.xiPay(params, new ForwardingDataCallback(H5PayRequest.this));
    }
}
