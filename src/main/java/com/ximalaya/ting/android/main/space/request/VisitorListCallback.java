/*
 * Turns a raw visitor-list response into VisitorModelList by reading the top-level "data" member
 * and parsing it with Gson.
 */
package com.ximalaya.ting.android.main.space.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.space.main.vistor.VisitorModelList;

import org.json.JSONObject;

final class VisitorListCallback implements CommonRequestM.IRequestCallBack<VisitorModelList> {

    @Override
    public VisitorModelList success(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        // A missing or empty "data" member yields null rather than an empty list.
        String json = jsonObject.optString("data");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(json, VisitorModelList.class);
    }
}
