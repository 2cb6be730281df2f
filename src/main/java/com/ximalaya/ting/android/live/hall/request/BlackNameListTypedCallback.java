package com.ximalaya.ting.android.live.hall.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.hall.entity.BlackNameBean;

import java.util.List;

import org.json.JSONObject;

/**
 * Same rules as BlackNameListCallback: a missing "ret" reads as 0, "data" must exist, otherwise
 * null.
 */
final class BlackNameListTypedCallback implements CommonRequestM.IRequestCallBack<List<BlackNameBean>> {

    @Override
    public List<BlackNameBean> success(String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            // Malformed JSON is not caught and propagates out of success.
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.optInt("ret") == 0 && jsonObject.has("data");
            if (success) {
                String result = jsonObject.optString("data");
                Gson gson = new Gson();
                return gson.fromJson(result, new BlackNameListTypeToken(this).getType());
            }
        }
        return null;
    }
}
