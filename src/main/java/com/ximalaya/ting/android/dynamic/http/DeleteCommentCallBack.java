/*
 * Turns a comment-deletion reply into a Boolean: true only when "ret" reads 0, false otherwise.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class DeleteCommentCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        if (jsonObject != null) {
            // An absent or non-numeric "ret" falls back to 0 in optInt, which gives true.
            int ret = jsonObject.optInt("ret");
            if (ret == 0){
                return true;
            }
        }
        return false;
    }
}
