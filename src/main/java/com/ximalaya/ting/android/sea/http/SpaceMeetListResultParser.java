/*
 * For a non-empty body, reads it as a JSON object, takes "data" as text and maps it onto
 * SpaceMeetListResult with the shared Gson instance on CommonRequestM.
 */
package com.ximalaya.ting.android.sea.http;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListResult;

import org.json.JSONObject;

final class SpaceMeetListResultParser implements CommonRequestM.IRequestCallBack<SpaceMeetListResult> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public SpaceMeetListResult success(String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            // No has() check here: a missing "data" key gives optString's empty string, which Gson
            // maps to null, so {"code":0} yields null.
            String dataStr = jsonObject.optString("data");
            return CommonRequestM.SHAREGSON.fromJson(dataStr, SpaceMeetListResult.class);
        }
        // A null or empty body also gives null, without creating a JSONObject.
        return null;
    }
}
