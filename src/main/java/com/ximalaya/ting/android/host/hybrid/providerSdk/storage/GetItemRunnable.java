/*
 * Reads one item from HybridCacheManager, decodes its bytes as UTF-8 and replies with a JSON
 * object holding key and value.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class GetItemRunnable implements Runnable {

    GetItemRunnable(GetItemAction action, String compId, String key, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.compId = compId;
        this.key = key;
        this.callback = callback;
    }

    final GetItemAction action;
    final String compId;
    final String key;
    final BaseJsSdkAction.ActionCallback callback;

    @Override
    public void run() {
        // getItem returns null both for a missing item and for a read error.
        byte[] value = HybridCacheManager.getInstance().getItem(compId, key);
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            if (value != null) {
                json.put("value", new String(value, "UTF-8"));
            } else {
                // A null value still gets a success reply, with value "" in place of a failure, so
                // absence is reported as an empty string.
                json.put("value", "");
            }
            callback.respond(NativeResponse.success(json));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1L, "get item JSONException"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            callback.respond(NativeResponse.fail(-1L, "get item encoding error"));
        }
    }
}
