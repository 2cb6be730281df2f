/*
 * Converts the reply to a second-level comment creation into a ReplyCommentModel, read from the
 * "data" member of the JSON body.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.comment.ReplyCommentModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class CreateSecondCommentCallBack implements CommonRequestM.IRequestCallBack<ReplyCommentModel> {
    @Override
    public ReplyCommentModel success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        // Gson maps the data text onto ReplyCommentModel by field name; unknown JSON fields are
        // ignored.
        return gson.fromJson(jsonObject.optString("data") , ReplyCommentModel.class);
    }
}
