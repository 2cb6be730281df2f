/*
 * Resumes playback when the user confirms the network prompt, using the context of the hall room
 * view reached through the listener's presenter. Cancelling does nothing.
 */
package com.ximalaya.ting.android.live.conchugc.presenter;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class PlayConfirmCallback implements NetworkUtils.ConfirmNetWorkClickCallBack {

final EntHallRoomPresenter.NetworkChangeListener handler;
PlayConfirmCallback(EntHallRoomPresenter.NetworkChangeListener networkChangeListener) {
    this.handler = networkChangeListener;
}
@Override
public void onOkCallBack() {
    // The cast requires the presenter's view to implement IEntHallRoom.IView.
    XmPlayerManager.getInstance(((IEntHallRoom.IView) this.handler.presenter.view).getContext()).play();
}

@Override
public void onCancleCallBack() {
}
}
