/*
 * Forwards an online-user response to the room component of the PGC seat panel view, or shows the
 * error message as a failure toast.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntOnlineUserRsp;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;

class PgcSeatOnlineUserCallback implements ChatRoomConnectionManager.ISendResultCallback<CommonEntOnlineUserRsp>
{
    final PgcSeatPanelPresenter presenter;

    PgcSeatOnlineUserCallback(PgcSeatPanelPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(@Nullable CommonEntOnlineUserRsp onlineUserRsp)
    {
        // Drops the response if the view or its room component is null. Unlike the other callbacks
        // here, the response is not checked for null or success before it is forwarded.
        if( null == presenter.view || null == presenter.view.getRoomComponent() )
            return;
        presenter.view.getRoomComponent().onReceiveOnlineUserNotifyMessage(onlineUserRsp);
    }

    @Override
    public void onError(int code, String msg)
    {
        // msg is shown as is, with no default text.
        CustomToast.showFailToast(msg);
    }
}
