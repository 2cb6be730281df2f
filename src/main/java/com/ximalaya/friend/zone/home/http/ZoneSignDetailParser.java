/*
 * Takes the "data" member of a sign-detail response and maps it onto ZoneSignDetailModel with
 * Gson; the envelope's other fields are not read.
 */
package com.ximalaya.friend.zone.home.http;

import com.google.gson.Gson;
import com.ximalaya.friend.zone.home.model.ZoneSignDetailModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class ZoneSignDetailParser implements CommonRequestM.IRequestCallBack<ZoneSignDetailModel> {
    @Override
    public ZoneSignDetailModel success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        return new Gson().fromJson(jsonObject.optString("data"), ZoneSignDetailModel.class);
    }
}
