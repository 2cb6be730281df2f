package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class BooleanRetCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Three outcomes: true for ret 0, false for any other or missing ret, and null for
            // empty or unparseable responses.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                return true;
            }
            return false;
        } catch (Exception ignored) {

        }
        return null;
    }
}
