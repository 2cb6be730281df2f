/*
 * Reports the outcome of a chat room join to the presenter's view and logs it. The config is kept
 * so that failures are logged with the exact join parameters.
 */
package com.ximalaya.ting.android.live.host.presenter;

import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.liveim.base.callback.IJoinChatRoomCallback;
import com.ximalaya.ting.android.liveim.base.model.JoinChatRoomConfig;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class JoinRoomCallback implements IJoinChatRoomCallback {
    final BaseRoomPresenter presenter;
    final JoinChatRoomConfig config;

    JoinRoomCallback(BaseRoomPresenter presenter, JoinChatRoomConfig config) {
        this.presenter = presenter;
        this.config = config;
    }

    @Override
    public void onJoinError(int errorCode, String msg) {
        // The view learns the result only while it exists and canUpdateUi is true, so a result
        // after the screen closes is dropped; logging still happens.
        if (presenter.view != null && presenter.view.canUpdateUi()) {
            presenter.view.onChatRoomJoinResult(false);
        }
        LiveXdcsUtil.logJoinChatRoomFailure(config, errorCode, msg);
        XmLogger2.log(BaseRoomPresenter.TAG, "joinChatRoom, onJoinError code = " + errorCode + ", errorMsg = " + msg);
    }

    @Override
    public void onJoinSuccess() {
        if (presenter.view != null && presenter.view.canUpdateUi()) {
            presenter.view.onChatRoomJoinResult(true);
        }
        XmLogger2.log(BaseRoomPresenter.TAG, "joinChatRoom, onJoinSuccess");
    }
}
