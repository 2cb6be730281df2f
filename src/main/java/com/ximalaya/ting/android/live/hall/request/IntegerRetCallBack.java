package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class IntegerRetCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String response) throws Exception {
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = new JSONObject(response);
            // Returns 0 only for a present ret of 0, otherwise null. Malformed JSON throws, since
            // nothing catches it.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                return 0;
            }
        }
        return null;
    }
}
