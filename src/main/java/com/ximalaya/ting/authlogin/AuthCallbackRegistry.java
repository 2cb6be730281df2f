/*
 * A process-wide singleton that maps an authorization key to the wrapped callback waiting on it.
 * The result activity uses it to find the callback by the key in its intent.
 */
package com.ximalaya.ting.authlogin;

import java.util.HashMap;
import java.util.Map;

class AuthCallbackRegistry {
    private final Map<Long, AuthCallback> callbacks = new HashMap<>();

    private AuthCallbackRegistry() {

    }

    private static volatile AuthCallbackRegistry instance;

    static AuthCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (AuthCallbackRegistry.class) {
                if (instance == null) {
                    instance = new AuthCallbackRegistry();
                }
            }
        }
        return instance;
    }

    void unregister(long authorizeKey) {
        callbacks.remove(authorizeKey);
    }

    /**
     * Stores a wrapper rather than the given callback. This lets the activity cast what it finds
     * and lets each outcome unregister itself. Reusing a key replaces the earlier entry.
     */
    void register(long authorizeKey, AuthCallback callback) {
        AuthCallbackWrapper callbackWrapper = new AuthCallbackWrapper(authorizeKey, callback);
        callbacks.put(authorizeKey, callbackWrapper);
    }

    /**
     * Returns null for an unknown key or one already unregistered.
     */
    AuthCallback find(long authorizeKey) {
        return callbacks.get(authorizeKey);
    }
}
