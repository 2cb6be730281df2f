/*
 * Passes a successful user-status sync response to the presenter's room view, which receives it as
 * the current user's mic status. Errors are shown as a toast with the raw message.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class UserStatusSynCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntUserStatusSynRsp>
{
    final PgcSeatPanelPresenter presenter;

    UserStatusSynCallback(PgcSeatPanelPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable CommonEntUserStatusSynRsp commonEntUserStatusSynRsp)
    {
        // Null or unsuccessful responses are dropped before the view is touched.
        if( null == commonEntUserStatusSynRsp || !commonEntUserStatusSynRsp.isSuccess() )
            return;
        // Skipped when there is no room view.
        if( presenter.getRoomView() != null )
            presenter.getRoomView().onReceiveCurrentUserMicStatusSyncMessage(commonEntUserStatusSynRsp);
    }

    @Override
    public void onError(int code, String msg)
    {
        // msg is shown with no default text.
        CustomToast.showFailToast(msg);
    }
}
