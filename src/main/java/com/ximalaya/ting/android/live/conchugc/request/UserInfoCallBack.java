/*
 * Decodes data of a successful reply into an EntUserInfoModel with ConchRoomRequest.gson,
 * returning null for empty input, nonzero or missing ret, empty data, or a parse error.
 */
package com.ximalaya.ting.android.live.conchugc.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;

import org.json.JSONObject;

final class UserInfoCallBack implements CommonRequestM.IRequestCallBack<EntUserInfoModel> {
    @Override
    public EntUserInfoModel success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                String userInfo = jsonObject.optString("data");
                // optString returns an empty string for a missing data, and this check stops it
                // before Gson sees it.
                if (!TextUtils.isEmpty(userInfo)) {
                    return ConchRoomRequest.gson.fromJson(userInfo, EntUserInfoModel.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
