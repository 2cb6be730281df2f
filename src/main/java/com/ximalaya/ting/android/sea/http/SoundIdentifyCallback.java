/*
 * Parses the voice identification response into a SoundIdentifyResult. If the top-level JSON
 * object has a data key, its value is bound with Gson; otherwise null is returned.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.SoundIdentifyResult;

import org.json.JSONObject;

final class SoundIdentifyCallback implements CommonRequestM.IRequestCallBack<SoundIdentifyResult> {
    @Override
    public SoundIdentifyResult success(String s) throws Exception {
        SoundIdentifyResult result = null;

        // A non-object body throws here, and the exception propagates out of success().
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("data")) {
            result = new Gson().fromJson(jsonObject.optString("data"), SoundIdentifyResult.class);
        }
        return result;
    }
}
