/*
 * One-shot layout listener for the game container. On the first global layout it unregisters
 * itself and sends the container's measured width and height, with the stored SDK state handle, to
 * GameFragment.replyGameViewInfo.
 */
package com.ximalaya.ting.android.live.conch.fragment.game;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import tech.sud.mgp.core.ISudFSMStateHandle;

class GameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GameFragment fragment;
    final FrameLayout layout;
    final ISudFSMStateHandle handle;

    GameLayoutListener(GameFragment gameFragment, FrameLayout frameLayout, ISudFSMStateHandle iSudFSMStateHandle) {
        this.fragment = gameFragment;
        this.layout = frameLayout;
        this.handle = iSudFSMStateHandle;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first means later layout passes never send a second reply to the
        // same handle.
        this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.replyGameViewInfo(this.handle, this.layout.getMeasuredWidth(), this.layout.getMeasuredHeight());
    }
}
