/*
 * Parses the diamond-recharge response into a JSONObject, or returns null when the body is empty.
 * Invalid JSON makes success throw.
 */
package com.ximalaya.ting.android.host.common.pay;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class RechargeDiamondCallBack implements CommonRequestM.IRequestCallBack<JSONObject> {
    @Override
    public JSONObject success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;

        return new JSONObject(response);
    }
}
