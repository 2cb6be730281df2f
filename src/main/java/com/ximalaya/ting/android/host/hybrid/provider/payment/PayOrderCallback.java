/*
 * Takes the discount price returned by an earlier request and combines it with the stored order
 * body into the summary map the pay dialog needs. It parses the order JSON and URL-decodes the
 * nested body JSON to get the description. It then passes resultCallback a map holding an
 * H5PayOrderHandler, the description, the total and the discount. The handler keeps this object as
 * its parent, so the later xiPay result reaches payCallback, and context is used for signing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.payment;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderCallback implements IDataCallBack<String> {
    final String orderBody;
    final Context context;
    final IDataCallBack payCallback;
    final IDataCallBack resultCallback;

    PayOrderCallback(String orderBody, Context context, IDataCallBack payCallback, IDataCallBack resultCallback) {
        this.orderBody = orderBody;
        this.context = context;
        this.payCallback = payCallback;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onError(int errorCode, String message) {
        resultCallback.onError(-1, "获取用户余额异常");
    }

    @Override
    public void onSuccess(String manjianPriceS) {
        // An empty or null string means no discount; "5.5", for example, gives 5.5.
        double manjianPrice = !TextUtils.isEmpty(manjianPriceS) ? Double.valueOf(manjianPriceS) : 0;
        // An empty order body ends the call without notifying either callback.
        if (!TextUtils.isEmpty(orderBody)) {
            double totalAmount = 0;
            try {
                JSONObject orderBodyJson = new JSONObject(orderBody);
                String body = orderBodyJson.optString("body");
                // The body field is itself URL-encoded JSON: %7B%22orderDesc%22%3A%22x%22%7D
                // decodes to {"orderDesc":"x"}. A body that is not JSON after decoding goes to the
                // JSONException branch.
                JSONObject b1 = new JSONObject(URLDecoder.decode(body, "utf-8"));
                String desc = b1.optString("orderDesc");
                totalAmount = orderBodyJson.optDouble("total_amount");
                // optDouble yields NaN for a missing or non-numeric total. So missing, zero and
                // negative totals all return here silently, with no success or error sent.
                if (totalAmount <= 0 || Double.isNaN(totalAmount)) {
                    return;
                }
                H5PayOrderHandler handler = new H5PayOrderHandler(this, orderBodyJson);
                Map<String, Object> pack = new HashMap<>();
                pack.put("callback", handler);
                pack.put("info", desc);
                pack.put("price", totalAmount);
                pack.put("difference", manjianPrice);
                if (resultCallback != null) {
                    resultCallback.onSuccess(pack);
                }
            } catch (JSONException e) {
                resultCallback.onError(-1, "参数错误");
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                resultCallback.onError(-1, "解析错误");
                e.printStackTrace();
            }
        }
    }
}
