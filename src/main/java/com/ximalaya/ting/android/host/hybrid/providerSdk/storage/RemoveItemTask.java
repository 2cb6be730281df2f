/*
 * Removes one key from a domain's hybrid cache when run, then answers the JS SDK callback with the
 * outcome. The removed bytes are decoded as UTF-8 and passed to the owning action to build the
 * success payload. Every failure path responds with code -1 and a short message.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class RemoveItemTask implements Runnable {

    final String domain;
    final String key;
    final BaseJsSdkAction.ActionCallback callback;

    final RemoveItemAction action;

    @Override
    public void run() {
        // removeItem returns the removed bytes, or null. A null result becomes the "value is null"
        // failure in the else branch.
        byte[] value = HybridCacheManager.getInstance().removeItem(domain, key);
        if (value != null) {
            try {
                String valueStr = new String(value, "UTF-8");
                JSONObject jsonObject = action.makeReturnJson(key, valueStr);
                callback.respond(NativeResponse.success(jsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
                callback.respond(NativeResponse.fail(-1L, "remove item JSONException"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                callback.respond(NativeResponse.fail(-1L, "remove item encoding error"));
            }
        } else {
            callback.respond(NativeResponse.fail(-1L, "remove item value is null"));
        }
    }

    /**
     * The action is kept so that run can reuse its makeReturnJson to build the response.
     */
    RemoveItemTask(RemoveItemAction action, String domain, String key, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.domain = domain;
        this.key = key;
        this.callback = callback;
    }
}
