/*
 * Parses the clipping service's JSON reply and returns its data field as the clipped picture
 * address. A non-empty value is cached under the request's coverPath in PictureClipper's shared
 * map, and an empty reply yields null.
 */
package com.ximalaya.ting.android.live.common.view.chat.picture;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class PictureClipCallback implements CommonRequestM.IRequestCallBack<String> {
    final String coverPath;

    PictureClipCallback(String coverPath) {
        this.coverPath = coverPath;
    }

    @Override
    public String success(String jsonData) throws Exception {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonData);
        // optString yields an empty string when data is absent, so nothing is cached then.
        String data = jsonObject.optString("data");
        if (!TextUtils.isEmpty(data)) {
            PictureClipper.cache.put(coverPath, data);
        }

        return data;
    }
}
