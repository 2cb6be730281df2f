/*
 * Parent-side callbacks for a new LikeBoxCardList and for a PartnerUser given a one-way voice
 * like.
 */
package com.ximalaya.ting.android.sea.fragment.likebox;

import com.ximalaya.ting.android.sea.model.LikeBoxCardList;
import com.ximalaya.ting.android.sea.model.PartnerUser;

public interface ILikeListParentFragment {
    void onReceivedListUpdate(LikeBoxCardList list);

    void onOneWayVoiceLiked(PartnerUser user);
}
