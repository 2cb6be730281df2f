/*
 * Decides whether removing a comment praise succeeded by testing the body's "ret" code against 0.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class DeletePraiseCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject != null) {
            // For example a body of {"ret":1} returns false, while {"ret":0} or {} returns true.
            int ret = jsonObject.optInt("ret");
            if (ret == 0){
                return true;
            }
        }
        return false;
    }
}
