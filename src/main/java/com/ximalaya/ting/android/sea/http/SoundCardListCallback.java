/*
 * Parses the recommended voice-card response into a SoundCardList. If the top-level object has a
 * data key, its value is bound with Gson; otherwise null is returned.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.SoundCardList;

import org.json.JSONObject;

final class SoundCardListCallback implements CommonRequestM.IRequestCallBack<SoundCardList> {
    @Override
    public SoundCardList success(String s) throws Exception {
        SoundCardList result = null;
        // A body that is not a JSON object throws here, and the exception leaves success().
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("data")) {
            result = new Gson().fromJson(jsonObject.optString("data"), SoundCardList.class);
        }
        return result;
    }
}
