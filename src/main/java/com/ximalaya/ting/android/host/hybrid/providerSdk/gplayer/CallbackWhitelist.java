/*
 * Pairs a JS callback with a set of keys and answers whether a given value is one of those keys.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.gplayer;

import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Set;

public class CallbackWhitelist {
    private BaseJsSdkAction.ActionCallback callback;
    private Set<String> allowedKeys;

    public CallbackWhitelist(BaseJsSdkAction.ActionCallback callback, Set<String> allowedKeys) {
        this.callback = callback;
        this.allowedKeys = allowedKeys;
    }

    public BaseJsSdkAction.ActionCallback getCallback() {
        return callback;
    }

    public Set<String> getAllowedKeys() {
        return allowedKeys;
    }

    /**
     * Returns false instead of throwing when the key set or the queried value is null; otherwise
     * it is a plain set-membership test.
     */
    public boolean isAllowed(String percent) {
        if (allowedKeys != null && percent != null) {
            return allowedKeys.contains(percent);
        }
        return false;
    }
}
