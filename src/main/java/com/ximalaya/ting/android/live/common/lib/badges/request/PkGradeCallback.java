/*
 * Turns the PK grade response into a PkGradeInfoList, yielding null for an empty body or a nonzero
 * ret code.
 */
package com.ximalaya.ting.android.live.common.lib.badges.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.live.common.lib.icons.model.PkGradeInfoList;

import org.json.JSONObject;

final class PkGradeCallback implements CommonRequestM.IRequestCallBack<PkGradeInfoList> {
    @Override
    public PkGradeInfoList success(String jr) throws Exception {
        if (TextUtils.isEmpty(jr)) {
            return null;
        }

        // Malformed JSON throws a JSONException out of success.
        JSONObject jsonObject = new JSONObject(jr);
        // optInt gives 0 when ret is absent, so a body with no ret field is treated as success.
        if (jsonObject.optInt("ret") != 0) {
            return null;
        }

        // A missing data field becomes an empty string handed to PkGradeInfoList.parse.
        return PkGradeInfoList.parse(jsonObject.optString("data", ""));
    }
}
