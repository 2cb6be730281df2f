/*
 * Reads the "data" member of a circle-detail response as a string and lets Gson map it onto
 * ZoneInfoModel, ignoring the rest of the envelope.
 */
package com.ximalaya.friend.zone.home.http;

import com.google.gson.Gson;
import com.ximalaya.friend.zone.home.model.ZoneInfoModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class ZoneInfoParser implements CommonRequestM.IRequestCallBack<ZoneInfoModel> {

    @Override
    public ZoneInfoModel success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        return new Gson().fromJson(jsonObject.optString("data"), ZoneInfoModel.class);
    }
}
