package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.entity.LuckyWinUserBean;

import java.util.List;

import org.json.JSONObject;

final class LuckyWinUsersCallBack implements CommonRequestM.IRequestCallBack<List<LuckyWinUserBean>> {
    @Override
    public List<LuckyWinUserBean> success(String response) throws Exception {
        if (!TextUtils.isEmpty(response)) {
            JSONObject jsonObject = new JSONObject(response);
            int rt = jsonObject.optInt("ret");
            // Nothing here is caught, so malformed JSON throws. ret may be absent because optInt
            // defaults to 0, but data must exist.
            if (rt == 0 && jsonObject.has("data")) {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                // The TypeToken subclass keeps the List element type for Gson.
                return gson.fromJson(data, new LuckyWinTypeToken().getType());
            }
        }

        return null;
    }
}
