/*
 * Unwraps a response envelope. When "ret" is 0 and a "data" field exists, that field's text is
 * mapped to a HotWordModel with Gson. Every other outcome gives null.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.input.model.HotWordModel;

import org.json.JSONObject;

final class HotWordCallback implements CommonRequestM.IRequestCallBack<HotWordModel> {
    @Override
    public HotWordModel success(String response) {
        if (TextUtils.isEmpty(response)){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("ret") && jsonObject.getInt("ret") == 0 && jsonObject.has("data")) {
                // getString hands back a nested object as its JSON text, so Gson re-parses the
                // whole data object.
                String dataStr = jsonObject.getString("data");
                return new Gson().fromJson(dataStr, HotWordModel.class);
            }

        } catch (Exception e) {
            // Catching Exception rather than JSONException also covers Gson parse errors, so
            // malformed data still ends in null.
            e.printStackTrace();
        }

        return null;
    }
}
