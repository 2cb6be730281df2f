/*
 * Turns a page of second-level replies into a NewDynamicCommentModel from the "data" member, the
 * same shape FirstCommentListCallBack returns.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class SecondCommentListCallBack implements CommonRequestM.IRequestCallBack<NewDynamicCommentModel> {
    @Override
    public NewDynamicCommentModel success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        // Fields missing from data keep their Java defaults on the returned model.
        return gson.fromJson(jsonObject.optString("data") , NewDynamicCommentModel.class);
    }
}
