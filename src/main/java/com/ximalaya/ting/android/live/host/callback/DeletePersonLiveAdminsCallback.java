/*
 * Reads the integer "ret" from a response body and returns it, giving 0 when the key is absent.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

/**
 * 解析 ret 字段的call back，解析失败返回 -1，并且上报日志
 */
final class DeletePersonLiveAdminsCallback implements CommonRequestM.IRequestCallBack<Integer> {

    @Override
    public Integer success(String s) throws Exception {
        // Malformed JSON throws here, before the try, and propagates out of success.
        JSONObject jsonObject = new JSONObject(s);
        int ret;
        try {
            ret = jsonObject.optInt("ret");
        } catch (Exception e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }
}
