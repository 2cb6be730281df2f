package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of the like box (received likes or likes on both sides).
 */
@Keep
public class LikeBoxCardList {
    public List<PartnerUser> voiceCards;
    public boolean hasMore;
}
