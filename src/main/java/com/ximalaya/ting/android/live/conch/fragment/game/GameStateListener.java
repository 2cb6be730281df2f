package com.ximalaya.ting.android.live.conch.fragment.game;

import tech.sud.mgp.core.ISudFSMMG;
import tech.sud.mgp.core.ISudFSMStateHandle;

/**
 * The loaded game's requests to the app: the view size once the frame is laid out, and a fresh
 * code when the old one expired.
 */
class GameStateListener implements ISudFSMMG {

    final GameFragment fragment;

    GameStateListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetGameViewInfo(ISudFSMStateHandle handle, String dataJson) {
        if (fragment.canUpdateUi()) {
            fragment.onGameViewInfoAsked(handle);
        }
    }

    @Override
    public void onExpireCode(ISudFSMStateHandle handle, String dataJson) {
        fragment.requestCode(new GameUserInfoCallback(fragment, handle));
    }
}
