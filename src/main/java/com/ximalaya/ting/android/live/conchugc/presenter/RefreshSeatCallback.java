/*
 * After a seat refresh request gets a reply, schedules a delayed online-user reload on the seat
 * panel presenter. Errors are ignored.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;

class RefreshSeatCallback implements ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp> {

final EntSeatPanelPresenter presenter;
RefreshSeatCallback(EntSeatPanelPresenter uGCSeatPanelPresenter) {
    this.presenter = uGCSeatPanelPresenter;
}
@Override
public void onSuccess(@Nullable BaseCommonChatRsp baseCommonChatRsp) {
    // This runs for any success reply, null or not, because the response is never inspected.
    this.presenter.requestOnlineUsersDelayed();
}

@Override
public void onError(int code, String msg) {
}
}
