package com.ximalaya.ting.android.sea.fragment.spacemeet2.model;

import androidx.annotation.Keep;

/**
 * The body of the answer to a greeting.
 */
@Keep
public class GreetResult {
    public String ret;
    public String msg;
}
