/*
 * Reports whether a response body signals success: false when "ret" is missing or nonzero, and
 * true when "ret" is 0.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析数据是否正确的call back
 */
final class ShareCallbackResultCallback implements CommonRequestM.IRequestCallBack<Boolean> {

    @Override
    public Boolean success(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // The has check is needed because optInt would read a missing "ret" as 0 and let it
            // pass.
            if (!jsonObject.has("ret") || jsonObject.optInt("ret") != 0) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
