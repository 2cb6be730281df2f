package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * The current user's space meet state: the signal title sent and the meet cards left.
 */
@Keep
public class MyMeetInfo {
    public String title;
    public int remainCount;
}
