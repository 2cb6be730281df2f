/*
 * Maps a non-empty response body onto SpaceMeetFilterGroupList with a new Gson instance and keeps
 * the raw text on the result.
 */
package com.ximalaya.ting.android.sea.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroupList;

final class SpaceMeetFilterGroupListParser implements CommonRequestM.IRequestCallBack<SpaceMeetFilterGroupList> {
    @Override // com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack
    public SpaceMeetFilterGroupList success(String json) throws Exception {
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            SpaceMeetFilterGroupList result = gson.fromJson(json, SpaceMeetFilterGroupList.class);
            // Stores the unparsed body on the result's json field, so the original text stays
            // available next to the mapped fields.
            result.json = json;
            return result;
        }
        // A null or empty body gives null without reaching Gson.
        return null;
    }
}
