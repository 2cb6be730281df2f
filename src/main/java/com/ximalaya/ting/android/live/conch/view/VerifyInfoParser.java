/*
 * Parses a verify-result response. It takes the "data" field of the JSON body as a string and
 * deserializes it with the shared Gson instance into PersonalInfo.VerifyInfo.
 */
package com.ximalaya.ting.android.live.conch.view;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

class VerifyInfoParser implements CommonRequestM.IRequestCallBack<PersonalInfo.VerifyInfo> {

    final IdentityVerificationDialog dialog;

    VerifyInfoParser(IdentityVerificationDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public PersonalInfo.VerifyInfo success(String str) throws Exception {
        // A missing "data" field gives an empty string, for which Gson returns null.
        // VerifyResultCallback then ignores that null. Malformed outer JSON throws JSONException
        // out of success.
        return CommonRequestM.SHAREGSON.fromJson(new JSONObject(str).optString("data"), PersonalInfo.VerifyInfo.class);
    }
}
