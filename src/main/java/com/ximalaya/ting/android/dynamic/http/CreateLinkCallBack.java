/*
 * Maps the link-parsing reply onto a CreateLinkModel taken from the body's "data" member, for
 * DynamicCommonRequest.parseLinkUrl.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.CreateLinkModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class CreateLinkCallBack implements CommonRequestM.IRequestCallBack<CreateLinkModel> {
    @Override
    public CreateLinkModel success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        // Gson matches JSON member names to CreateLinkModel field names; members with no matching
        // field are ignored.
        return gson.fromJson(jsonObject.optString("data") , CreateLinkModel.class);
    }
}
