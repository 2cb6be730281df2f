package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * A user on a room's mic.
 */
@Keep
public class MicUser {
    public String avatar;
}
