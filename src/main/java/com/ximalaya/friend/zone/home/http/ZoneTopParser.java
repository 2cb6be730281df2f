/*
 * Takes the "data" member of the header-info response and maps it onto ZoneTopModel with Gson; the
 * envelope's other fields are not read.
 */
package com.ximalaya.friend.zone.home.http;

import com.google.gson.Gson;
import com.ximalaya.friend.zone.home.model.ZoneTopModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class ZoneTopParser implements CommonRequestM.IRequestCallBack<ZoneTopModel> {

    @Override
    public ZoneTopModel success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        return new Gson().fromJson(jsonObject.optString("data"), ZoneTopModel.class);
    }
}
