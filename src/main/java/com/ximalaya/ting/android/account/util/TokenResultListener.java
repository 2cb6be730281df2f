/*
 * Callback pair that reports a token result, with a string on failure or on success.
 */
package com.ximalaya.ting.android.account.util;

public interface TokenResultListener {
    void onTokenFailed(String str);

    void onTokenSuccess(String str);
}
