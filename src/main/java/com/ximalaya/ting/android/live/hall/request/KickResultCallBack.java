package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class KickResultCallBack implements CommonRequestM.IRequestCallBack<Boolean> {

    @Override
    public Boolean success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Returns true for ret 0 and false for other or missing ret. An empty or unparseable
            // response yields null.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                return true;
            }
            return false;
        } catch (Exception ignored) {

        }
        return null;
    }
}
