package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * A signal text the user can pick to send on the space meet page.
 */
@Keep
public class SignalTemplate {
    public long templateId;
    public String title;
}
