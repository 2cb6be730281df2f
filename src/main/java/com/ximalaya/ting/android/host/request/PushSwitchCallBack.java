/*
 * Turns a push-switch update response into a Boolean that is true exactly when "ret" is 0.
 */
package com.ximalaya.ting.android.host.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class PushSwitchCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    PushSwitchCallBack() {
    }

    @Override
    public Boolean success(String str) throws Exception {
        // optInt returns 0 for a missing "ret", so {} gives true, {"ret":0} gives true and
        // {"ret":1} gives false.
        return new JSONObject(str).optInt("ret") == 0 ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }
}
