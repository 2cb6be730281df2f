/*
 * Parses the alternate received-like response into a LikeBoxCardList. If the top-level object has
 * a data key, its value is bound with Gson; otherwise null is returned.
 */
package com.ximalaya.ting.android.sea.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.model.LikeBoxCardList;

import org.json.JSONObject;

final class ReceivedLikeListCallback implements CommonRequestM.IRequestCallBack<LikeBoxCardList> {
    @Override
    public LikeBoxCardList success(String s) throws Exception {
        LikeBoxCardList result = null;
        // Input that is not a JSON object throws here, and the exception propagates out of
        // success().
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("data")) {
            result = new Gson().fromJson(jsonObject.optString("data"), LikeBoxCardList.class);
        }
        return result;
    }
}
