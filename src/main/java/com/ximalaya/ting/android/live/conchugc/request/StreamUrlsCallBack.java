/*
 * Turns the data field of a successful reply into StreamUrls through the gson held by
 * ConchRoomRequest; empty input, nonzero ret or any exception gives null.
 */
package com.ximalaya.ting.android.live.conchugc.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.conchugc.entity.StreamUrls;

import org.json.JSONObject;

final class StreamUrlsCallBack implements CommonRequestM.IRequestCallBack<StreamUrls> {
    @Override
    public StreamUrls success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) return null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Requiring has avoids treating a reply without ret as success, since optInt defaults
            // to 0.
            if (jsonObject.has("ret") && jsonObject.optInt("ret") == 0) {
                String userInfo = jsonObject.optString("data");
                return ConchRoomRequest.gson.fromJson(userInfo, StreamUrls.class);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
