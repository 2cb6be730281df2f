/*
 * Parses the reply to a top-level comment creation into a NewDynamicCommentModel.Lines built from
 * the "data" member of the body.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.comment.NewDynamicCommentModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class CreateFirstCommentCallBack implements CommonRequestM.IRequestCallBack<NewDynamicCommentModel.Lines> {
    @Override
    public NewDynamicCommentModel.Lines success(String result) throws Exception {
        // Malformed body text makes this constructor throw, and the exception leaves success
        // through its throws clause.
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.optString("data") , NewDynamicCommentModel.Lines.class);
    }
}
