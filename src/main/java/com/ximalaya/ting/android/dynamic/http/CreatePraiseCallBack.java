/*
 * Reports a praise request as accepted when the body's "ret" code is 0, and as refused for any
 * other code.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class CreatePraiseCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject != null) {
            // optInt falls back to 0, so a body lacking "ret" also counts as success.
            int ret = jsonObject.optInt("ret");
            if (ret == 0){
                return true;
            }
        }
        return false;
    }
}
