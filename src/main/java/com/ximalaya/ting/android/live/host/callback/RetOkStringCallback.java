/*
 * Returns "1" when the JSON response holds a "ret" equal to 0, and an empty string otherwise,
 * including for invalid JSON.
 */
package com.ximalaya.ting.android.live.host.callback;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONException;
import org.json.JSONObject;

final class RetOkStringCallback implements CommonRequestM.IRequestCallBack<String> {
    @Override
    public String success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // has() is checked first because optInt alone would treat a missing "ret" as 0.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                return "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }
}
