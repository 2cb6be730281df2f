package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Returns null on empty input, on an absent or nonzero "ret", or on any parse error.
 */
final class RoomCategoryListCallback implements CommonRequestM.IRequestCallBack<List<RoomCategoryModel>> {

    @Override
    public List<RoomCategoryModel> success(String jsonStr) throws Exception {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.has("ret") && 0 == json.optInt("ret")) {
                String data = json.optString("data");
                Gson gson = new Gson();
                // The token's type tells Gson the list element type.
                return gson.fromJson(data, new RoomCategoryListTypeToken(this).getType());
            }
        } catch (Exception e) {
        }
        return null;
    }
}
