/*
 * Parses a room blacklist response into a list of BlackNameBean for
 * ConchRoomRequest.getBlackNameList. It returns the list when "ret" reads 0 and a "data" key
 * exists, and null otherwise.
 */
package com.ximalaya.ting.android.live.conchugc.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean;

import java.util.List;

import org.json.JSONObject;

final class BlackNameListCallback implements CommonRequestM.IRequestCallBack<List<BlackNameBean>> {
    @Override
    public List<BlackNameBean> success(String json) throws Exception {
        // An empty or null body returns null, but a non-JSON body throws out of success because
        // nothing here catches it. optInt gives 0 for a missing "ret", so {"data":[]} still
        // parses.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.optInt("ret") == 0 && jsonObject.has("data");
            if (success) {
                String result = jsonObject.optString("data");
                Gson gson = new Gson();
                // Gson is handed the generic type reported by the BlackNameTypeToken, not a raw
                // class, so the elements come back as BlackNameBean.
                return gson.fromJson(result, new BlackNameTypeToken().getType());
            }
        }
        return null;
    }
}
