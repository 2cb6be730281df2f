package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankGuardianDetail;

import org.json.JSONObject;

final class RankGuardianCallBack implements CommonRequestM.IRequestCallBack<RankGuardianDetail> {
    @Override
    public RankGuardianDetail success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // ret must be present and 0. Otherwise, or on a printed parse error, null is returned.
            // A new Gson is built per call.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                return gson.fromJson(data, RankGuardianDetail.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
