/*
 * Parses the profile and tag fill status from a response and stores the inverse of each "need
 * filled" flag in UserStateManager before returning the parsed model.
 */
package com.ximalaya.ting.android.host.request;

import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.InfoFillStatus;

import org.json.JSONObject;

final class InfoFillStatusCallBack implements CommonRequestM.IRequestCallBack<InfoFillStatus> {
    InfoFillStatusCallBack() {
    }

    @Override
    public InfoFillStatus success(String str) throws Exception {
        JSONObject jSONObject = new JSONObject(str);
        // A body without a "data" key gives null and leaves the stored user state unchanged.
        if (!jSONObject.has("data")) {
            return null;
        }
        InfoFillStatus infoFillStatus = CommonRequestM.SHAREGSON.fromJson(jSONObject.optString("data"), InfoFillStatus.class);
        if (infoFillStatus != null) {
            // The flags are inverted, so profileNeedFilled true stores a prepose status of false.
            UserStateManager.setPreposeStatus(!infoFillStatus.profileNeedFilled);
            UserStateManager.setLabelFilled(!infoFillStatus.tagNeedFilled);
        }
        return infoFillStatus;
    }
}
