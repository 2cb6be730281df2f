package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * The server's answer to a slide on a sound card. limitLikeReason 0 means no limit; 1, 2 and 3 are
 * the limits the slide page explains with its dialogs.
 */
@Keep
public class VoiceSlideResult {
    public int limitLikeReason;

    public boolean shouldForbid() {
        return limitLikeReason > 0;
    }
}
