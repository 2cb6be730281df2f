/*
 * Converts the worker's result map into the JS response. Each key and value becomes a JSON field
 * in a success response, a null map becomes a plain failure, and errors pass their code and
 * message through unchanged.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.encrypt;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class EncryptDataCallback implements IDataCallBack<Map<String, String>> {

    final EncryptAction action;

    final BaseJsSdkAction.ActionCallback callback;

    EncryptDataCallback(EncryptAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onError(int i, String s) {
        // Error codes keep the worker's values, for example -1 when the input map is empty.
        callback.respond(NativeResponse.fail(i, s));
    }

    @Override
    public void onSuccess(@Nullable Map<String, String> stringMap) {
        if (stringMap != null) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                try {
                    // A failing put is logged and skipped, so the response still carries the other
                    // fields.
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            callback.respond(NativeResponse.success(jsonObject));
        } else {
            callback.respond(NativeResponse.fail());
        }
    }
}
