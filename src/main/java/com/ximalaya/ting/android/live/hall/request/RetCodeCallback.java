package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

/**
 * Returns "ret" as is; a missing or non-numeric "ret" also yields 0.
 */
final class RetCodeCallback implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String json) throws Exception {
       // Null or empty input throws here.
       JSONObject jsonObject = new JSONObject(json);
       return jsonObject.optInt("ret");
    }
}
