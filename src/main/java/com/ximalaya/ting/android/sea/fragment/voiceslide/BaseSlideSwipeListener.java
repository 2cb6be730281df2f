/*
 * Bridges swipe-card callbacks to the fragment that owns the card stack. Most events call a
 * fragment method directly for cancel, swipe-out, after-swipe-out, clear and in-drag progress.
 * Only the reset event writes fragment state itself.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.view.slidelayout.OnSwipeCardListener;

class BaseSlideSwipeListener implements OnSwipeCardListener<PartnerUser> {

    final BaseSlideFragment fragment;

    BaseSlideSwipeListener(BaseSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeCancel(RecyclerView.ViewHolder viewHolder, PartnerUser partnerUser, int pos) {
        fragment.restoreCardBackground(viewHolder, partnerUser, pos);
    }

    @Override
    public void onSwipedOut(RecyclerView.ViewHolder viewHolder, PartnerUser partnerUser, int pos) {
        fragment.onCardSwiped(viewHolder, partnerUser, pos);
    }

    @Override
    public void onSwipeOutAfter() {
        fragment.onEmptyCards();
    }

    @Override
    public void onSwipedClear() {
        fragment.resetSwiping();
    }

    @Override
    public void onSwipedReset(RecyclerView.ViewHolder viewHolder) {
        // The cast assumes the swipe layout only passes back holders created by VoiceSlideAdapter;
        // any other holder type throws ClassCastException.
        VoiceSlideAdapter.VoiceSlideViewHolder slideViewHolder =
                (VoiceSlideAdapter.VoiceSlideViewHolder) viewHolder;
        // Reset hides the avatar overlay, shows the match-value layout fully opaque again and
        // clears the fragment's swiping flag.
        slideViewHolder.avatarCover.setAlpha(0f);
        fragment.matchValueLayout.setAlpha(1f);
        fragment.swiping = false;
    }

    @Override
    public void onSwiping(RecyclerView.ViewHolder viewHolder, float dx, float dy, float dzoom, int direction) {
        fragment.onSwipeProgress(viewHolder, dx, dy, dzoom, direction);
    }
}
