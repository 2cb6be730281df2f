/*
 * Rank entry holding avatar, uid and nickname; @Keep stops shrinkers removing it.
 */
package com.ximalaya.ting.android.live.conch.fragment.rank;

import androidx.annotation.Keep;

@Keep
public class UGCRankModel {
    public String avatar;
    public long uid;
    public String nickname;
}
