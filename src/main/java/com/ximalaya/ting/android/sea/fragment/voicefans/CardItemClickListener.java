/*
 * Turns like and dislike button taps on a card into a slide request for that card. The card is
 * removed from the list at once, without waiting for the request's reply.
 */
package com.ximalaya.ting.android.sea.fragment.voicefans;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.sea.model.LikeCard;

class CardItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<LikeCard, VoiceLikeAdapter.VoiceLikeViewHolder> {

    final VoiceFansCardListFragment fragment;

    CardItemClickListener(VoiceFansCardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, VoiceLikeAdapter.VoiceLikeViewHolder iViewHolder, LikeCard likeCard, int i) {
        // Taps on any other view inside the item are ignored.
        if (view == iViewHolder.likeButton) {
            fragment.slideCard(true, likeCard);
            fragment.cardAdapter.removeItemAndNotify(likeCard);
        } else if (view == iViewHolder.disLikeButton) {
            fragment.slideCard(false, likeCard);
            fragment.cardAdapter.removeItemAndNotify(likeCard);
        }
    }
}
