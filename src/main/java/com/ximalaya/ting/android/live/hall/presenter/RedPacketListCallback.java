package com.ximalaya.ting.android.live.hall.presenter;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RedPacketListCallback implements IDataCallBack<RedPacketListModel> {
    final EntHallRoomPresenter presenter;

    RedPacketListCallback(EntHallRoomPresenter entHallRoomPresenter) {
        this.presenter = entHallRoomPresenter;
    }

    @Override
    public void onSuccess(@Nullable RedPacketListModel redPacketListModel) {
        // The in-flight flag is cleared before the null check, so a null model still lets a new
        // request start.
        this.presenter.mRedPacketRequesting = false;
        if (redPacketListModel != null) {
            ((IEntHallRoom.IView) this.presenter.view).updateRedPacketList(redPacketListModel);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Cleared on error too, otherwise the flag would stay set and block later
        // requests.
        this.presenter.mRedPacketRequesting = false;
    }
}
