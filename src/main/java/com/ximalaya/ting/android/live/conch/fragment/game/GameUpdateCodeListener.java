/*
 * Result listener for pushing a new code into a loaded game. A success is ignored, and a failure
 * is reported as a network error under the GameFragment tag with the SDK's message.
 */
package com.ximalaya.ting.android.live.conch.fragment.game;

import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;

import tech.sud.mgp.core.ISudListenerNotifyStateChange;

class GameUpdateCodeListener implements ISudListenerNotifyStateChange {
    final GameUserInfoCallback owner;

    GameUpdateCodeListener(GameUserInfoCallback gameUserInfoCallback) {
        this.owner = gameUserInfoCallback;
    }

    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onFailure(int i, String s) {
        NetworkErrorReporter.reportNetworkError("GameFragment", i, "updateCode onFailure  " + s);
    }
}
