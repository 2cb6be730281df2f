/*
 * Stores one key's bytes in a domain's hybrid cache when run, then answers the JS SDK callback.
 * The store's integer result picks the response: 0 succeeds, -2 and -3 map to the two size
 * messages, and any other code gives a generic save failure. All failures are sent with code -1.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

class SetItemTask implements Runnable {

    final String domain;
    final String key;
    /**
     * value holds the bytes that get stored. jsonValue, not those bytes, is what the success
     * payload echoes back.
     */
    final byte[] value;
    final String jsonValue;
    final BaseJsSdkAction.ActionCallback callback;

    final SetItemAction action;

    @Override
    public void run() {
        int code = HybridCacheManager.getInstance().putItem(domain, key, value);
        if (code == 0) {
            try {
                // This is reached only on code 0, so a payload is built only after a successful
                // put.
                JSONObject jsonObject = action.makeReturnJson(key, jsonValue);
                callback.respond(NativeResponse.success(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
                callback.respond(NativeResponse.fail(-1L, "value JSONException"));
            }
        } else if (code == -2) {
            callback.respond(NativeResponse.fail(-1L, "value max size is 1M"));
        } else if (code == -3) {
            callback.respond(NativeResponse.fail(-1L, "domain max size is 50M"));
        } else {
            callback.respond(NativeResponse.fail(-1L, "storage save fail"));
        }
    }

    SetItemTask(SetItemAction action, String domain, String key, byte[] value, String jsonValue, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.domain = domain;
        this.key = key;
        this.value = value;
        this.jsonValue = jsonValue;
        this.callback = callback;
    }
}
