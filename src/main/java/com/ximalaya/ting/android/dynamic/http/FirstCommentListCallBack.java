/*
 * Parses a page of top-level comments into a NewDynamicCommentModel from the body's "data" member;
 * SecondCommentListCallBack does the same for replies.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class FirstCommentListCallBack implements CommonRequestM.IRequestCallBack<NewDynamicCommentModel> {
    @Override
    public NewDynamicCommentModel success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        // Any model field absent from the data JSON keeps its Java default on the returned object.
        return gson.fromJson(jsonObject.optString("data") , NewDynamicCommentModel.class);
    }
}
