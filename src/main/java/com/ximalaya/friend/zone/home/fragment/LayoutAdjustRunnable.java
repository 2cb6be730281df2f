/*
 * Moves header views of CommunityHomePageFragment into place and then fades the header in. The
 * info block and the join layout get bottom-alignment rules with margins. The voice-friend view is
 * moved below the background image only when it is visible. Each view's existing params are cast
 * to RelativeLayout.LayoutParams, changed in place and set back, so the cast fails if a parent is
 * not a RelativeLayout.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;

class LayoutAdjustRunnable implements Runnable {
    final CommunityHomePageFragment fragment;

    LayoutAdjustRunnable(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams infoLayoutPm = (RelativeLayout.LayoutParams)
                fragment.communityInfoLayout.getLayoutParams();
        // The info block's bottom edge is aligned with the bottom of the background image, then
        // raised by the margin below.
        infoLayoutPm.addRule(RelativeLayout.ALIGN_BOTTOM,
                R.id.zone_iv_bg_view);
        // dp2px scales by screen density, so 20 is in dp; at density 3 it gives 60 px.
        infoLayoutPm.bottomMargin = BaseUtil.dp2px(fragment.mContext, 20);
        fragment.communityInfoLayout.setLayoutParams(infoLayoutPm);

        RelativeLayout.LayoutParams joinLayoutPm = (RelativeLayout.LayoutParams)
                fragment.joinLayout.getLayoutParams();
        // The join layout's bottom edge is aligned with the view zone_rl_community_info and sits
        // 32 dp above it.
        joinLayoutPm.addRule(RelativeLayout.ALIGN_BOTTOM,
                R.id.zone_rl_community_info);
        joinLayoutPm.bottomMargin = BaseUtil.dp2px(fragment.mContext, 32);
        fragment.joinLayout.setLayoutParams(joinLayoutPm);

        // A voice-friend view that is not visible keeps its previous params.
        if (fragment.voiceFriendView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams voiceFriendPm = (RelativeLayout.LayoutParams)
                    fragment.voiceFriendView.getLayoutParams();
            voiceFriendPm.addRule(RelativeLayout.BELOW,
                    R.id.zone_iv_bg_view);
            voiceFriendPm.topMargin = BaseUtil.dp2px(fragment.mContext, 20);
            voiceFriendPm.bottomMargin = BaseUtil.dp2px(fragment.mContext, 10);
            fragment.voiceFriendView.setLayoutParams(voiceFriendPm);
        }

        //展示顶部信息栏
        fragment.fadeInHeader();
    }
}
