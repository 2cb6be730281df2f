package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of recommended sound cards. limitLikeReason above 0 says why liking is limited (see
 * VoiceSlideResult).
 */
@Keep
public class SoundCardList {
    public List<PartnerUser> recommends;
    public boolean hadMore;
    public int limitLikeReason;
}
