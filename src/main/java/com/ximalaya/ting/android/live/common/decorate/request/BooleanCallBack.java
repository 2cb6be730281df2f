/*
 * Reads the data field of the response for DecorateRequest.checkRedPoint as a boolean. It returns
 * false when the field is absent, is not a boolean, or the body cannot be parsed.
 */
package com.ximalaya.ting.android.live.common.decorate.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class BooleanCallBack implements CommonRequestM.IRequestCallBack<Boolean> {

    @Override
    public Boolean success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data")) {
                return jsonObject.getBoolean("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
