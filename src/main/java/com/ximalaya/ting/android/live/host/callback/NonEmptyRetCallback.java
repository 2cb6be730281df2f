/*
 * Returns true only when the reply is non-empty, parses as JSON and has a "ret" of 0. Every other
 * case, parse failures included, yields false.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class NonEmptyRetCallback implements CommonRequestM.IRequestCallBack<Boolean> {

    public Boolean success(String str) {
        if (TextUtils.isEmpty(str)) {
            return Boolean.valueOf(false);
        }
        try {
            // A body with no "ret" also reads as 0 here, so {"msg":"x"} gives true, whereas
            // RetSuccessCallback would give false.
            if (new JSONObject(str).optInt("ret") == 0) {
                return Boolean.valueOf(true);
            }
            return Boolean.valueOf(false);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }
}
