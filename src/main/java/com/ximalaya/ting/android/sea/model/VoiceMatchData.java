package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * The voice match page's data: how many users are online to match.
 */
@Keep
public class VoiceMatchData {
    public int onlineCount;
}
