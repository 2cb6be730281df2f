/*
 * Turns the "ret" field alone into a Boolean. Empty input gives false, a "ret" of 0 or a missing
 * "ret" gives true, and malformed JSON throws out of success.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class RetCodeBooleanCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String response) throws Exception {
        if (TextUtils.isEmpty(response)){
            return false;
        }
        JSONObject jsonObject = new JSONObject(response);
        return jsonObject.optInt("ret") == 0 ? true : false;
    }
}
