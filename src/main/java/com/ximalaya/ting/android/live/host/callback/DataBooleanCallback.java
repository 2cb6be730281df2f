/*
 * Yields true only when the JSON response has an integer "ret" of 0 and a "data" value that
 * optBoolean reads as true. Invalid JSON is printed and yields false.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

final class DataBooleanCallback implements CommonRequestM.IRequestCallBack<Boolean> {
    @Override
    public Boolean success(String response) throws Exception {
        try {
            JSONObject object = new JSONObject(response);
            return object.optInt("ret") == 0 && object.optBoolean("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }
}
