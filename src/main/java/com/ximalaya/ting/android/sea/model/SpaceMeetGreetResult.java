package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * The answer to a greeting; limitGreetReason 0 means the greeting was sent.
 */
@Keep
public class SpaceMeetGreetResult {
    public int limitGreetReason;
}
