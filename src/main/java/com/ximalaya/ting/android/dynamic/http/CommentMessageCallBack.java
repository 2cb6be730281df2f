/*
 * Turns the response body of the commented-message query into a DynamicMessageNotification,
 * reading only the "data" member.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.notification.DynamicMessageNotification;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class CommentMessageCallBack implements CommonRequestM.IRequestCallBack<DynamicMessageNotification> {
    @Override
    public DynamicMessageNotification success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        // optString yields the member's JSON text, which Gson then maps field by field onto the
        // model.
        return gson.fromJson(jsonObject.optString("data") , DynamicMessageNotification.class);
    }
}
