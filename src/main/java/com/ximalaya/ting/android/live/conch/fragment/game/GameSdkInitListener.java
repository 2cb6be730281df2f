/*
 * Listener for SudMGP SDK initialization, created by GameCodeCallback with the code it received.
 * On success it loads the game into the fragment's activity with the current user id as a string,
 * the fragment's room and game ids, the stored code and the zh-CN language tag. On failure it
 * reports the error with the SDK version and shows two toasts. Both paths require that the
 * fragment can still update its UI.
 */
package com.ximalaya.ting.android.live.conch.fragment.game;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;

import tech.sud.mgp.core.ISudListenerInitSDK;
import tech.sud.mgp.core.SudMGP;

class GameSdkInitListener implements ISudListenerInitSDK {
    final GameCodeCallback outer;
    /**
     * This holds the code from the game code request, handed on unchanged to loadGame.
     */
    final String sessionCode;

    GameSdkInitListener(GameCodeCallback gameCodeCallback, String str) {
        this.outer = gameCodeCallback;
        this.sessionCode = str;
    }

    @Override
    public void onSuccess() {
        if (this.outer.fragment.canUpdateUi()) {
            GameFragment gameFragment = this.outer.fragment;
            // The numeric uid from UserInfoMannage is converted with String.valueOf, so uid 123 is
            // passed as "123".
            gameFragment.loadGame(gameFragment.mActivity, String.valueOf(UserInfoMannage.getUid()), this.outer.fragment.roomId, this.sessionCode, this.outer.fragment.gameId, "zh-CN");
        }
    }

    @Override
    public void onFailure(int i, String str) {
        if (this.outer.fragment.canUpdateUi()) {
            // The report text is "game sdk version = " followed directly by the failure message
            // and then the SDK version.
            StringBuilder sb = new StringBuilder();
            sb.append("game sdk version = ");
            sb.append(str);
            sb.append(SudMGP.getVersion());
            NetworkErrorReporter.reportNetworkError("GameFragment", i, sb.toString(), "");
            CustomToast.showToast("初始化游戏失败：" + str);
            this.outer.fragment.showToast("初始化游戏SDK失败:" + i + "--errInfo:" + str);
        }
    }
}
