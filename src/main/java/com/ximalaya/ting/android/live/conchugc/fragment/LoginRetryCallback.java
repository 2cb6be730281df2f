/*
 * Dialog callback that restarts chat login through the fragment's retry component.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class LoginRetryCallback implements DialogBuilder.DialogCallback {
    final ChatRoomRetryRunnable owner;

    LoginRetryCallback(
ChatRoomRetryRunnable chatroomretryrunnable)
{
        super();
        owner = chatroomretryrunnable;
    }

    @Override
    public void onExecute()
    {
        // Cancels the "login_chat" entry before retrying that same key.
        owner.fragment.retryComponent.cancel("login_chat");
        owner.fragment.retryComponent.retry("login_chat");
    }
}
