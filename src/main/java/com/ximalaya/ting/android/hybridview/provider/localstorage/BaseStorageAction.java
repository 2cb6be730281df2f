/*
 * Holds the shared get, set and remove logic for the storage actions, which call it from a pool
 * thread with a namespace from getCompId. Each item lives in the CompCacheService singleton under
 * a key plus that namespace, stored as UTF-8 bytes. Bad arguments reply with code 60011, encoding
 * errors with 30012 and a refused write with 30013; each branch replies through the callback once.
 */
package com.ximalaya.ting.android.hybridview.provider.localstorage;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.service.CompCacheService;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class BaseStorageAction extends BaseAction {
    // Web pages are keyed by their host, local components by their component id
    public String getCompId(Component component, String src) {
        // src must be non-null; only the http and https prefixes count as web pages, so a local
        // path falls to the component branch, where a null component gives the empty string.
        if (src.startsWith("http://") || src.startsWith("https://")) {
            Uri uri = Uri.parse(src);
            return uri.getHost();
        }
        else {
            return component == null ? "" : component.getComponentId();
        }
    }

    protected void getItem(JSONObject info, BaseJsSdkAction.ActionCallback callback, String compId) {
        if (info == null) {
            callback.respond(NativeResponse.fail(60011, "args is illegal:args is illegal"));
            return;
        }

        // A missing key becomes null here, so absent and empty keys are rejected by the same
        // check.
        String key = info.optString("key", null);
        if (TextUtils.isEmpty(key)) {
            callback.respond(NativeResponse.fail(60011, "args is illegal:key is empty"));
            return;
        }

        // A key never set under this namespace gives null and is reported as an argument error,
        // code 60011, not as an empty value.
        byte[] tmpValue = (byte[]) CompCacheService.getInstance().get(key, compId);
        if (tmpValue == null) {
            callback.respond(NativeResponse.fail(60011, "args is illegal:key isinvalid"));
            return;
        }

        String value = null;
        try {
            // Values were written as UTF-8 by setItem, so decoding with the same charset returns
            // the original string.
            value = new String(tmpValue, "UTF-8");
            JSONObject data = null;
            try {
                data = new JSONObject();
                data.put("key", key);
                data.put("value", value);
                data.put("host",compId);
            } catch (Exception e) {}
            // The reply normally carries an object with key, value and host; the bare string is
            // used only if no object was created.
            Object succ = value;
            if (data != null) {
                succ = data;
            }
            callback.respond(NativeResponse.success(succ));
        }
        catch (UnsupportedEncodingException e) {
            callback.respond(NativeResponse.fail(30012, "Encoding value failed:" + e.getMessage()));
        }
    }

    protected void removeItem(JSONObject info, BaseJsSdkAction.ActionCallback callback, String compId) {
        if (info == null) {
            callback.respond(NativeResponse.fail(60011, "args is illegal:args is illegal"));
            return;
        }

        String key = info.optString("key", null);
        if (TextUtils.isEmpty(key)) {
            callback.respond(NativeResponse.fail(60011, "args is illegal:key is empty"));
            return;
        }

        // The reply does not depend on whether the key existed: removing an absent key still
        // answers success with host and key.
        CompCacheService.getInstance().remove(key, compId);
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("host", compId);
            data.put("key",key);
        } catch (Exception e) {}
        callback.respond(NativeResponse.success(data));
    }

    protected void setItem(JSONObject info, BaseJsSdkAction.ActionCallback callback, String compId ) {
        if (info == null ) {
            callback.respond(NativeResponse.fail(60011, "args is illeg:alarges is null"));
            return;
        }

        String key = info.optString("key", null);
        String value = info.optString("value", null);

        if (TextUtils.isEmpty(key)) {
            callback.respond(NativeResponse.fail(60011, "args is illegal:key is empty"));
            return;
        }

        // An empty value is refused, so the empty string cannot be stored.
        if (TextUtils.isEmpty(value)) {
            callback.respond(NativeResponse.fail(60011, "args is illegal:value is empty"));
            return;
        }

        try {
            // The entry is stored with the current time in milliseconds; put returning false
            // becomes failure 30013.
            if (CompCacheService.getInstance().put(key, compId, value.getBytes("UTF-8"), System.currentTimeMillis())) {
                callback.respond(NativeResponse.success());
            }
            else {
                callback.respond(NativeResponse.fail(30013, "cache failed!"));
            }
        }
        catch (UnsupportedEncodingException e) {
            callback.respond(NativeResponse.fail(30012, "Encoding value failed:" + e.getMessage()));
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
