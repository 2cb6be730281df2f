/*
 * Parses the paper ranking reply into the same RankingListModel as RankingListCallBack, reading
 * only the "data" member of the body.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class ResultRankListCallBack implements CommonRequestM.IRequestCallBack<RankingListModel> {
    @Override
    public RankingListModel success(String result) throws Exception {
        // A body that is not a JSON object makes this constructor throw before Gson runs.
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        return gson.fromJson(jsonObject.optString("data") , RankingListModel.class);
    }
}
