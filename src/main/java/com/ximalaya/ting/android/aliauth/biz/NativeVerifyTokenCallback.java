/*
 * Handles the token response for the native path: extracts data.token from the JSON body and
 * starts native verification through the fragment; request errors show the message given with the
 * error.
 */
package com.ximalaya.ting.android.aliauth.biz;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import org.json.JSONObject;

class NativeVerifyTokenCallback implements IDataCallBack<String> {
        final IdentityInfoInputFragment fragment;

        NativeVerifyTokenCallback(IdentityInfoInputFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(@Nullable String s) {
            try {
                // A body that fails to parse, or lacks a data object, throws here or in the token
                // lookup and ends in the failure toast.
                JSONObject obj = new JSONObject(s);
                String token = obj.optJSONObject("data").optString("token");

                fragment.startAliAuthByNative2(token);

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
