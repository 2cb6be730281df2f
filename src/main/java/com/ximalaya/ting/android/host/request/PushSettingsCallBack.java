/*
 * Parses the "data" member of a push-settings response into a list of PushSettingModel, using
 * PushSettingListType to give Gson the generic element type.
 */
package com.ximalaya.ting.android.host.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.PushSettingModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class PushSettingsCallBack implements CommonRequestM.IRequestCallBack<List<PushSettingModel>> {

    PushSettingsCallBack() {
    }

    @Override
    public List<PushSettingModel> success(String str) throws Exception {
        JSONObject jSONObject;
        // Malformed JSON is logged and gives null instead of an exception.
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            jSONObject = null;
        }
        if (jSONObject == null) {
            return null;
        }
        // The raw List cast is needed because getType returns a plain Type, so Gson's result is
        // not statically typed as List<PushSettingModel>.
        return (List) new Gson().fromJson(jSONObject.optString("data"), new PushSettingListType(this).getType());
    }
}
