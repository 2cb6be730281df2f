/*
 * Turns the teen-mode close response into true when "ret" is 0 and false otherwise.
 */
package com.ximalaya.ting.android.host.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class TeenModeCloseCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    TeenModeCloseCallBack() {
    }

    @Override
    public Boolean success(String str) throws Exception {
        // A missing "ret" reads as 0 and so gives true, while a malformed body throws
        // JSONException to the caller.
        return new JSONObject(str).optInt("ret") == 0 ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }
}
