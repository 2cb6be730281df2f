package com.ximalaya.ting.android.host.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.LoginUserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "data" member of a response into LoginUserModel, for
 * NewCommonRequest.getLoginUserZheEr.
 */
final class LoginUserZheErCallBack implements CommonRequestM.IRequestCallBack<LoginUserModel> {
    LoginUserZheErCallBack() {
    }

    @Override
    public LoginUserModel success(String str) throws Exception {
        JSONObject jSONObject;
        // Malformed JSON is logged and turned into a null result, so the caller receives null
        // rather than an exception.
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            jSONObject = null;
        }
        // Only the "data" string is handed to Gson, not the whole body.
        return jSONObject == null ? null : new Gson().fromJson(jSONObject.optString("data"), LoginUserModel.class);
    }
}
