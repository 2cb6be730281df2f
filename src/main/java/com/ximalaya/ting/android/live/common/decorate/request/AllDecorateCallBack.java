/*
 * Parses the response of DecorateRequest.getAllDecorate. The shared Gson reads the text of the
 * data field into an AllDecorateModel. A missing or empty data field, or any parse error, yields
 * null.
 */
package com.ximalaya.ting.android.live.common.decorate.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;

import org.json.JSONObject;

final class AllDecorateCallBack implements CommonRequestM.IRequestCallBack<AllDecorateModel> {

    @Override
    public AllDecorateModel success(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("data") && !TextUtils.isEmpty(jsonObject.getString("data"))) {
                return DecorateRequest.sGson.fromJson(jsonObject.getString("data"), AllDecorateModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
