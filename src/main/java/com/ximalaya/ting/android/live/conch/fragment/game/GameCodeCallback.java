/*
 * Handles the game code request for GameFragment. On success it starts SudMGP SDK initialization
 * with the fragment's activity and the test-environment flag from the live settings. The returned
 * code travels inside a GameSdkInitListener, which loads the game once the SDK is ready. On
 * failure it reports the error with the SDK version and shows a toast, and both paths do nothing
 * once the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.live.conch.fragment.game;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import tech.sud.mgp.core.SudMGP;

class GameCodeCallback implements IDataCallBack<String> {
    final GameFragment fragment;

    GameCodeCallback(GameFragment gameFragment) {
        this.fragment = gameFragment;
    }

    @Override
    public void onSuccess(@Nullable String str) {
        if (this.fragment.canUpdateUi()) {
            System.currentTimeMillis();
            // The code is not used here directly but kept in the init listener as the session code
            // for loading the game.
            SudMGP.initSDK(this.fragment.mActivity, "YOUR_SUD_APP_ID", "YOUR_SUD_APP_KEY", LiveSettingManager.isLiteGameUseTestEnv(), new GameSdkInitListener(this, str));
        }
    }

    @Override
    public void onError(int i, String str) {
        if (this.fragment.canUpdateUi()) {
            // The message is str followed directly by "version = " and the SDK version, with no
            // separator before it.
            NetworkErrorReporter.reportNetworkError("GameFragment", i, str + "version = " + SudMGP.getVersion(), "");
            this.fragment.showToast("getCode失败:" + i + "--errInfo:" + str);
        }
    }
}
