/*
 * Unwraps the "data" member of a JSON response as text and maps it onto VoiceSlideResult with a
 * new Gson instance.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;

import org.json.JSONObject;

final class VoiceSlideResultParser implements CommonRequestM.IRequestCallBack<VoiceSlideResult> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public VoiceSlideResult success(String response) throws Exception {
        JSONObject result = new JSONObject(response);
        // With no has() check, a missing "data" key gives an empty string, which Gson maps to
        // null.
        String jsonText = result.optString("data");
        return new Gson().fromJson(jsonText, VoiceSlideResult.class);
    }
}
