/*
 * Extracts the "data" field of the reply and builds a CreateLiveTip from it. It returns null for
 * an empty body, a body without "data", or invalid JSON.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.host.data.create.CreateLiveTip;

import org.json.JSONException;
import org.json.JSONObject;

final class RoomDataCallback implements CommonRequestM.IRequestCallBack<CreateLiveTip> {

    public CreateLiveTip success(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        CreateLiveTip createLiveTip;
        try {
            JSONObject jSONObject = new JSONObject(str);
            // optString renders a nested object back to its JSON text, so CreateLiveTip receives
            // the "data" value as a string such as {"tip":"a"}.
            createLiveTip = jSONObject.has("data") ? new CreateLiveTip(jSONObject.optString("data")) : null;
            return createLiveTip;
        } catch (JSONException e) {
            e.printStackTrace();
            createLiveTip = null;
        }
        return createLiveTip;
    }
}
