/*
 * Takes the "data" member of a sign-in response and maps it onto ZoneSignModel with Gson; the
 * envelope's other fields are not read.
 */
package com.ximalaya.friend.zone.home.http;

import com.google.gson.Gson;
import com.ximalaya.friend.zone.home.model.ZoneSignModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class ZoneSignParser implements CommonRequestM.IRequestCallBack<ZoneSignModel> {
    @Override
    public ZoneSignModel success(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        return new Gson().fromJson(jsonObject.optString("data"), ZoneSignModel.class);
    }
}
