/*
 * Receives the JSON built from a BindLoginInfoModel by VerifySmsCallback and saves it under
 * "TINGMAIN_KEY_BINDPHONE_JSON_NEW" in the application-context shared preferences. Nothing is
 * saved when the fragment has no context or the JSON is empty.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.JsonUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

class BindPhoneJsonSaver implements JsonUtil.IResult {
    final VerifySmsCallback callback;

    BindPhoneJsonSaver(VerifySmsCallback verifySmsCallback) {
        this.callback = verifySmsCallback;
    }

    @Override // com.ximalaya.ting.android.host.util.common.JsonUtil.IResult
    public void execute(String str) {
        if (this.callback.fragment.mContext != null && !TextUtils.isEmpty(str)) {
            SharedPreferencesUtil.getInstance(this.callback.fragment.mContext.getApplicationContext()).saveString("TINGMAIN_KEY_BINDPHONE_JSON_NEW", str);
        }
    }
}
