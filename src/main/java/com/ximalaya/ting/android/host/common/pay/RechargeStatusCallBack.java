/*
 * Parses the recharge-status response into a JSONObject. It returns null for an empty body and
 * throws on malformed JSON.
 */
package com.ximalaya.ting.android.host.common.pay;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class RechargeStatusCallBack implements CommonRequestM.IRequestCallBack<JSONObject> {
    @Override
    public JSONObject success(String response) throws Exception {
        if (!TextUtils.isEmpty(response))
            return new JSONObject(response);

        return null;
    }
}
