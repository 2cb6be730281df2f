/*
 * Reads data.token from the token response and starts verification through startAliAuth2; parse
 * failures show a failure toast and request errors show the error message given.
 */
package com.ximalaya.ting.android.aliauth.biz;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class VerifyTokenCallback implements IDataCallBack<String> {
    final IdentityInfoInputFragment fragment;

    VerifyTokenCallback(IdentityInfoInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable String s) {
        try {
            JSONObject obj = new JSONObject(s);
            // optJSONObject returns null when data is missing, and the resulting exception is
            // caught below like a parse error.
            String token = obj.optJSONObject("data").optString("token");

            fragment.startAliAuth2(token);

        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.showToast("认证失败");
        }
    }

    @Override
    public void onError(int i, String s) {
        CustomToast.showToast(s);
    }
}
