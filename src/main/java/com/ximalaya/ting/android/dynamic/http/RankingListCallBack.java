/*
 * Maps the feed ranking reply onto a RankingListModel taken from the body's "data" member, for
 * DynamicCommonRequest.queryDynamicRankList.
 */
package com.ximalaya.ting.android.dynamic.http;

import com.google.gson.Gson;
import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class RankingListCallBack implements CommonRequestM.IRequestCallBack<RankingListModel> {
    @Override
    public RankingListModel success(String result) throws Exception {
        JSONObject jsonObject = new JSONObject(result);
        Gson gson = new Gson();
        // Gson ignores any JSON member in data that has no matching field in RankingListModel.
        return gson.fromJson(jsonObject.optString("data") , RankingListModel.class);
    }
}
