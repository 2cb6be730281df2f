package com.ximalaya.ting.android.live.conchugc.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class RetCodeCallBack implements CommonRequestM.IRequestCallBack<Integer> {
    @Override
    public Integer success(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        // A missing ret also yields 0, and malformed JSON throws to the caller.
        return json.optInt("ret");
    }
}
