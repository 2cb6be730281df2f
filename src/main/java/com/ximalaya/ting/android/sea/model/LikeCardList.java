package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of like cards, read from the server's JSON.
 */
@Keep
public class LikeCardList {
    public List<LikeCard> voiceCards;
    public boolean hasMore;
}
