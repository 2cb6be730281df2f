/*
 * Yields true only if the response's "ret" is 0 (a missing "ret" also reads as 0) and optBoolean
 * reads "data" as true. Unparseable JSON is printed and gives false.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultBooleanCallback implements CommonRequestM.IRequestCallBack<Boolean> {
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
