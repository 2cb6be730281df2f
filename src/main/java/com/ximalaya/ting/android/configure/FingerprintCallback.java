/*
 * Handles the HTTP reply to a fingerprint request. The fingerprint is stored in the config cache
 * only when the reply has ret 0, data of at most 100 characters, and a signature equal to the one
 * the owner's signature creator computes over that data. Any parse failure or missing field is
 * swallowed, and nothing is stored.
 */
package com.ximalaya.ting.android.configure;

import android.content.Context;

import app.http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class FingerprintCallback extends HttpCallback {

    final AbTestManager owner;
    final Context context;

    FingerprintCallback(AbTestManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected void onPayload(int code, Object object) {

    }

    @Override
    protected void onSuccess(int code, Object object) {
        try {
            JSONObject resp = new JSONObject((String) object);
            int ret = resp.getInt("ret");
            if (ret != 0) {
                return;
            }
            String fingerPrint = resp.getString("data");
            if (fingerPrint.length() > 100) {
                return;
            }
            String signature = resp.getString("signature");
            Map<String, String> params = new HashMap<>();
            params.put("data", fingerPrint);
            // The signature is computed over a map whose only entry is the data field, so only the
            // fingerprint itself is covered.
            if (owner.signatureCreator.createSignature(params).equals(signature)) {
                // Stored with an "fp=" prefix under the fp_data key.
                ConfigCacheUtil.putString2(context, "fp_data", "fp=" + fingerPrint);
            }
        } catch (Exception e) {}
    }

    @Override
    protected void onError(Exception exception) {

    }
}
