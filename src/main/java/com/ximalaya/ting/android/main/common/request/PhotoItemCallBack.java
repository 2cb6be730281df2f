/*
 * Deserializes the data field into a PhotoItem with Gson, but only when ret is present and equals
 * 0 and data is present. Otherwise it returns null, and JSONException escapes on an unparsable
 * body.
 */
package com.ximalaya.ting.android.main.common.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.Photo.PhotoItem;

import org.json.JSONObject;

final class PhotoItemCallBack implements CommonRequestM.IRequestCallBack<PhotoItem> {
    PhotoItemCallBack() {
    }

    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public PhotoItem success(String str) throws Exception {
        JSONObject jSONObject = new JSONObject(str);
        if (jSONObject.has("ret") && jSONObject.optInt("ret") == 0 && jSONObject.has("data")) {
            return new Gson().fromJson(jSONObject.optString("data"), PhotoItem.class);
        }
        return null;
    }
}
