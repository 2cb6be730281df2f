package com.ximalaya.ting.android.live.hall.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final  class RetCodeResultCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        // A missing ret yields 0, the same as success. Malformed JSON throws to the caller.
        int ret = json.optInt("ret");
        return ret;
    }
}
