/*
 * Reports a native app pay result to the page as plain JSON with ret and msg, sent to the callback
 * name given to appPay2; unlike the H5 path, the JSON is not URL-encoded.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import com.ximalaya.ting.android.routeservice.service.pay.IPayAction;
import com.ximalaya.ting.android.routeservice.service.pay.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

class PayResultJsCallback implements IPayAction.PayCallBack {
    final JSPayModule module;
    final String callbackName;

    PayResultJsCallback(JSPayModule module, String callbackName) {
        this.module = module;
        this.callbackName = callbackName;
    }

    @Override
    public void onPayResult(PayResult result) {
        // The defaults cover a null result: ret -1 with the fixed failure text. Status 0 maps to
        // ret 0 and a success text, while any other status keeps ret -1 and uses the result's
        // message when it is non-empty.
        int ret = -1;
        String msg = "支付异常";
        if (result != null) {
            if (result.status == 0) {
                ret = 0;
                msg = "支付成功";
            } else {
                if (!TextUtils.isEmpty(result.message)) {
                    msg = result.message;
                }
            }
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("ret", ret);
            obj.put("msg", msg);
            module.doJsCallback(obj.toString(), callbackName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
