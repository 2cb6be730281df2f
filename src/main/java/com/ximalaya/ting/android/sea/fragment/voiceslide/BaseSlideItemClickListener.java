/*
 * Forwards every adapter item click on a partner card to the owning fragment's onCoverClick. The
 * clicked view, holder, data and position pass through unchanged, so all click handling lives in
 * the fragment.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.sea.model.PartnerUser;

class BaseSlideItemClickListener
        implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<PartnerUser, VoiceSlideAdapter.VoiceSlideViewHolder> {

    /**
     * The fragment that receives every forwarded click; it is set once, at construction.
     */
    final BaseSlideFragment fragment;

    BaseSlideItemClickListener(BaseSlideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View clickedView, VoiceSlideAdapter.VoiceSlideViewHolder holder,
                            PartnerUser data, int position) {
        fragment.onCoverClick(clickedView, holder, data, position);
    }
}
