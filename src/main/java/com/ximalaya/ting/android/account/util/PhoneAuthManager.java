/*
 * Provides a lazily created single instance for phone-number authentication whose methods do
 * nothing. The activity and listener arguments are ignored, and each getAuthConfig call returns a
 * new AuthConfig that reports unavailable. The first instance is created under double-checked
 * locking on the class.
 */
package com.ximalaya.ting.android.account.util;

import android.app.Activity;

public class PhoneAuthManager {
    private static PhoneAuthManager instance;

    private PhoneAuthManager(Activity activity) {
    }

    public static PhoneAuthManager getInstance(Activity activity, TokenResultListener listener) {
        if (instance == null) {
            synchronized (PhoneAuthManager.class) {
                if (instance == null) {
                    instance = new PhoneAuthManager(activity);
                }
            }
        }
        return instance;
    }

    public AuthConfig getAuthConfig() {
        return new AuthConfig();
    }

    public void setTimeout(int timeout) {
    }

    public void setListener(TokenResultListener listener) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void quit() {
    }
}
