package com.ximalaya.ting.android.sea.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * A card of the like box and the fans list: a partner user whose sound can be paused locally.
 */
@Keep
public class LikeCard extends PartnerUser {
    public transient boolean isPaused;

    /**
     * The voice feature shown on the card: the main voice, else the sub voice; null when neither is set.
     */
    public String getFeature() {
        if (!TextUtils.isEmpty(mainVoice)) {
            return mainVoice;
        }
        return TextUtils.isEmpty(subVoice) ? null : subVoice;
    }
}
