package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.view.rank.entity.RankDetail;

import org.json.JSONObject;

final class RankDetailCallBack implements CommonRequestM.IRequestCallBack<RankDetail> {
    @Override
    public RankDetail success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        RankDetail rankDetail = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // has() is needed because optInt turns a missing ret into 0. Only ret 0 yields a
            // RankDetail. Other cases and swallowed parse errors return null.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                rankDetail = gson.fromJson(data, RankDetail.class);
            }
        } catch (Exception ignored) {

        }
        return rankDetail;
    }
}
