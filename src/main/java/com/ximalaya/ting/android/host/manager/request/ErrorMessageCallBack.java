/*
 * Pulls out a server error message: null when "ret" is 0, otherwise the "msg" text.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class ErrorMessageCallBack implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String content) throws Exception {
        JSONObject json = new JSONObject(content);
        // A missing "ret" reads as 0 and counts as success.
        if (json.optInt("ret") == 0) {
            return null;
        } else {
            String message = json.optString("msg");
            return message;
        }
    }
}
