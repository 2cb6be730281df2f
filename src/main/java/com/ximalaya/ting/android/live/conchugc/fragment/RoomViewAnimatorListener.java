package com.ximalaya.ting.android.live.conchugc.fragment;

import android.animation.Animator;
import android.view.View;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.live.conchugc.R;

class RoomViewAnimatorListener implements Animator.AnimatorListener {
    final ConchEntRoomFragment fragment;
    final RelativeLayout layout;

    RoomViewAnimatorListener(ConchEntRoomFragment conchEntRoomFragment, RelativeLayout relativeLayout) {
        fragment = conchEntRoomFragment;
        layout = relativeLayout;
    }

    /**
     * Empty: a cancelled Animator still calls onAnimationEnd, where the cleanup happens.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Removes the animation view and shows the bottom bar again only if the layout and view exist
     * and the UI can update. Otherwise bottomHidden stays true.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        if (layout != null && fragment.soundEffectView != null && fragment.canUpdateUi()) {
            layout.removeView(fragment.soundEffectView);
            fragment.soundEffectView = null;
            fragment.bottomHidden = false;
            fragment.findViewById(R.id.live_layout_ent_room_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
