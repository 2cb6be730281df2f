/*
 * Error code and message; @Keep preserves these public names through shrinking.
 */
package com.ximalaya.ting.android.host.model.account;

import androidx.annotation.Keep;

@Keep
public class QuickLoginVerifyErr {
    public int code;
    public String message;
}
