/*
 * Handles the account-balance reply for the H5 pay flow. It parses the balance, decodes the order
 * JSON passed from the page, and hands a map with the pay action, description, amount and balance
 * to the map callback, which in JSPayModule's flow is H5PayDialogCallback. It also keeps the
 * context that H5PayRequest signs with and the JSON callback it was given.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PayInfoCallback implements IDataCallBack<String> {
    final String encodedOrder;
    final Context context;
    final IDataCallBack jsonCallback;
    final IDataCallBack mapCallback;

    PayInfoCallback(String encodedOrder, Context context, IDataCallBack jsonCallback, IDataCallBack mapCallback) {
        this.encodedOrder = encodedOrder;
        this.context = context;
        this.jsonCallback = jsonCallback;
        this.mapCallback = mapCallback;
    }

    @Override
    public void onSuccess(String accountBalance) {
        double balance = 0;

        // An empty reply counts as a zero balance; for example, "" gives 0.0 and "12.5" gives
        // 12.5.
        if (!TextUtils.isEmpty(accountBalance)) {
            balance = Double.valueOf(accountBalance);
        }

        // Without an order there is nothing to pay, so the map callback is not called.
        if (TextUtils.isEmpty(encodedOrder)) {
            return;
        }

        try {
            JSONObject order = new JSONObject(URLDecoder.decode(encodedOrder, "UTF-8"));
            // The order's body field is itself URL-encoded JSON, and its orderDesc becomes the
            // dialog description, empty if absent.
            String subject = new JSONObject(URLDecoder.decode(order.optString("body"), "utf-8")).optString("orderDesc");

            double totalAmount = order.optDouble("total_amount");
            // optDouble gives NaN for a missing or non-numeric amount; NaN, zero or a negative
            // amount ends the flow silently, so both 0 and "abc" return here.
            if (Double.isNaN(totalAmount) || totalAmount <= 0) {
                return;
            }
            // The request keeps this callback for its context and the decoded order for its
            // parameters.
            H5PayRequest request = new H5PayRequest(this, order);

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("callback", request);
            params.put("info", subject);
            params.put("price", totalAmount);
            params.put("difference", balance);

            if (mapCallback != null) {
                mapCallback.onSuccess(params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String message) {

    }
}
